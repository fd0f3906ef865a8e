package com.zendeno.tracking.details.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// Returns the view model store of the lazily resolved owner.
public class ViewModelStoreProvider(
    private val lazyOwner: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelStore> {
    /**
     * Reading lazyOwner.value resolves the owner on first use and reuses it afterwards.
     */
    override fun invoke(): ViewModelStore = lazyOwner.value.viewModelStore
}
