package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Zero-arity reference to onOverrideJalleVanSendReturnToggled; renaming that method requires
 * updating the name and descriptor strings here.
 */
internal class OverrideJalleVanSendReturnToggledRef(obj: Any?) : FunctionReferenceImpl(
    0, obj, DebugMenuTrackingViewModel::class.java, "onOverrideJalleVanSendReturnToggled", "onOverrideJalleVanSendReturnToggled()V", 0
), Function0<Any?> {

    fun callViewModel() {
        (receiver as DebugMenuTrackingViewModel).onOverrideJalleVanSendReturnToggled()
    }

    override fun invoke(): Any? {
        callViewModel()
        return Unit
    }
}
