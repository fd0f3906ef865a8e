/*
 * Picks a view model factory at call time, forcing the lazy owner and checking whether it offers
 * its own default factory.
 */
package com.salesforce.android.smi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * An owner that is only a ViewModelStoreOwner makes the fragment's own default factory the result.
 */
public class OnCreateViewModelsDefault10(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Prefer the owner's default factory, otherwise fall back to the fragment's.
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
