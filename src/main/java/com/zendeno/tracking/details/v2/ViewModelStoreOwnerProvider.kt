package com.zendeno.tracking.details.v2

import androidx.lifecycle.ViewModelStoreOwner

// Resolves the view model store owner from the given producer.
public class ViewModelStoreOwnerProvider(
    private val producer: Function0<ViewModelStoreOwner>,
) : Function0<ViewModelStoreOwner> {
    /**
     * Calls the producer on every invocation, so the owner is resolved at use time, not
     * construction.
     */
    override fun invoke(): ViewModelStoreOwner = producer()
}
