/*
 * Lets a Function0 slot call setSydaTixMocked on the DebugMenuTrackingViewModel passed in as obj.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-arity reference to setSydaTixMocked; invoke always returns Unit, whatever the call does.
 */
internal class SetSydaTixMockedRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "setSydaTixMocked", "setSydaTixMocked()V", 0
), Function0<Any?> {

    /**
     * Casting receiver on each call means the bound object is checked only when the callback
     * fires.
     */
    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).setSydaTixMocked()
    }

    override fun invoke(): Any? {
        callViewModel()
        return Unit
    }
}
