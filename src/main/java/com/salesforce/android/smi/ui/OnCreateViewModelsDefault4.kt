/*
 * Produces CreationExtras for view model creation, trying three sources in turn and only resolving
 * the lazy owner when it is needed.
 */
package com.salesforce.android.smi.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * A supplied producer always wins, and a missing producer together with an owner lacking default
 * factory support yields empty extras.
 */
public class OnCreateViewModelsDefault4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    // Produced extras first, then the owner's default extras, then empty extras.
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
      ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
}
