/*
 * Selects a ViewModelProvider.Factory when invoked, letting the lazily resolved owner supply it
 * before the fragment is consulted.
 */
package com.salesforce.android.smi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The fragment is only consulted when the owner does not implement
 * HasDefaultViewModelProviderFactory.
 */
public class OnCreateViewModelsDefault5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    // Prefer the owner's default factory, otherwise fall back to the fragment's.
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
