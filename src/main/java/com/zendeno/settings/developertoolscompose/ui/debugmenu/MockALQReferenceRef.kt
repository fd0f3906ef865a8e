/*
 * Zero-argument callback bound to DebugMenuTrackingViewModel that triggers onMockALQReference
 * whenever invoke is called.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class MockALQReferenceRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "onMockALQReference", "onMockALQReference()V", 0
), Function0<Any?> {

    /**
     * obj is kept as the reference's receiver; null or a non-view-model object throws here on
     * call.
     */
    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).onMockALQReference()
    }

    override fun invoke(): Any? {
        callViewModel()
        return Unit
    }
}
