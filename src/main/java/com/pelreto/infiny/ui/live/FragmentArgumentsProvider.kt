/*
 * Supplies a fragment's arguments Bundle at each call and throws IllegalStateException if the
 * fragment has no arguments set.
 */
package com.pelreto.infiny.ui.live

import android.os.Bundle
import androidx.fragment.app.Fragment

private class FragmentArgumentsProvider(
  private val fragment: Fragment
) : () -> Bundle {
  override fun invoke(): Bundle {
    val result = fragment.arguments
    return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
  }
}
