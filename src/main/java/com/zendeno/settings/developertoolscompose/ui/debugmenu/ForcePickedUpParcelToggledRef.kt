/*
 * Exposes onForcePickedUpParcelToggled on a bound DebugMenuTrackingViewModel as a Function0 whose
 * invoke delegates to callViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ForcePickedUpParcelToggledRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "onForcePickedUpParcelToggled", "onForcePickedUpParcelToggled()V", 0
), Function0<Any?> {

    /**
     * The receiver cast runs on each call, so a wrong receiver type fails only when invoked.
     */
    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).onForcePickedUpParcelToggled()
    }

    override fun invoke(): Any? {
        callViewModel()
        return Unit
    }
}
