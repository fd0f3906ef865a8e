/*
 * Supplies the ViewModelStore of a lazily resolved owner, which is resolved on the first invoke
 * and not when this object is constructed.
 */
package com.zendeno.tracking.list

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class TrackingListFragmentViewModelStoreProducer(
        private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
