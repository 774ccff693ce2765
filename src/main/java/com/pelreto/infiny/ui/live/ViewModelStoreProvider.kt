/*
 * Resolves a ViewModelStore from a lazily produced owner. If the producer returns something that
 * is not a ViewModelStoreOwner, the cast throws ClassCastException.
 */
package com.pelreto.infiny.ui.live

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProvider(
  private val ownerProducer: () -> Any
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
