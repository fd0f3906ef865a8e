/*
 * Turns an untyped owner producer into a ViewModelStoreOwner by casting its result.
 */
package com.salesforce.android.smi.ui

import androidx.lifecycle.ViewModelStoreOwner

public class OnCreateViewModelsDefault7(
    private val ownerProducer: () -> Any,
) : () -> ViewModelStoreOwner {
    /**
     * A producer result that is not an owner throws ClassCastException.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
