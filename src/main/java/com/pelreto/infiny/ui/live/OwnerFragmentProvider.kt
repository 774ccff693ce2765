/*
 * Returns the fragment it was built with, for use as a fixed owner producer.
 */
package com.pelreto.infiny.ui.live

import androidx.fragment.app.Fragment

private class OwnerFragmentProvider(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
