/*
 * Binds onSortShipmentsToggled on a DebugMenuTrackingViewModel into a Function0, with invoke
 * delegating through callViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SortShipmentsToggledRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "onSortShipmentsToggled", "onSortShipmentsToggled()V", 0
), Function0<Any?> {

    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).onSortShipmentsToggled()
    }

    override fun invoke(): Any? {
        callViewModel()
        // Returning Unit satisfies the Any? result declared by invoke; the toggle itself produces
        // no value.
        return Unit
    }
}
