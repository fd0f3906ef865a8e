/*
 * Adapts onUpdateLocalJalleVanSendReturnConfig into a Function1 bound to a
 * DebugMenuTrackingViewModel, so an untyped callback can pass a
 * Preferences.LocalJalleVanSendReturnConfig through invoke to the view model.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds onUpdateLocalJalleVanSendReturnConfig; the descriptor uses "$" for the nested class
 * Preferences.LocalJalleVanSendReturnConfig, escaped inside the Kotlin string.
 */
internal class UpdateLocalJalleVanSendReturnConfigRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "onUpdateLocalJalleVanSendReturnConfig", "onUpdateLocalJalleVanSendReturnConfig(Lcom/zendeno/common/preferences/Preferences\$LocalJalleVanSendReturnConfig;)V", 0
), Function1<Any?, Any?> {

    /**
     * Forwards the already cast config unchanged; the receiver is cast to the view model type on
     * each call.
     */
    fun callViewModel(p0: Preferences.LocalJalleVanSendReturnConfig) {
        (receiver as DebugMenuTrackingViewModel).onUpdateLocalJalleVanSendReturnConfig(p0)
    }

    override fun invoke(p1: Any?): Any? {
        // Non-null cast: null or any other type throws before callViewModel runs.
        callViewModel(p1 as Preferences.LocalJalleVanSendReturnConfig)
        return Unit
    }
}
