/*
 * Exposes a fixed parent fragment as the ViewModelStoreOwner, so view models get scoped to that
 * parent.
 */
package com.salesforce.android.smi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class OnCreateParentOwner(
  private val parentFragment: Fragment,
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner = parentFragment
}
