/*
 * Builds the CreationExtras for a view model, preferring a producer supplied by the caller over
 * the store owner's defaults.
 */
package com.zendeno.tracking.list

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class TrackingListFragmentCreationExtrasProducer(
        private val function: (() -> CreationExtras)?,
        private val lazy: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {

    /**
     * The lazy owner is resolved only when function is null or returns null, and an owner without
     * a default factory yields empty extras.
     */
    override fun invoke(): CreationExtras = function?.invoke() ?: lazy.value.let {
        if (it is HasDefaultViewModelProviderFactory) it.defaultViewModelCreationExtras else CreationExtras.Empty
    }
}
