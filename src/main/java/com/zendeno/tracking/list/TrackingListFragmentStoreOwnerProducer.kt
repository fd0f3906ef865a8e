/*
 * Wraps an untyped producer and casts each of its results to ViewModelStoreOwner, so a null or any
 * other type throws on that call.
 */
package com.zendeno.tracking.list

import androidx.lifecycle.ViewModelStoreOwner

class TrackingListFragmentStoreOwnerProducer(
        private val function: () -> Any?
) : Function0<ViewModelStoreOwner> {

    override fun invoke(): ViewModelStoreOwner = function() as ViewModelStoreOwner
}
