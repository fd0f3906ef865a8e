package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import com.zendeno.sydatix.common.data.SydaTixMode
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds setSydaTixMode with a SydaTixMode argument; the descriptor names the full class path of
 * that type.
 */
internal class SetSydaTixModeRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "setSydaTixMode", "setSydaTixMode(Lcom/zendeno/sydatix/common/data/SydaTixMode;)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(p0: SydaTixMode) {
        (receiver as DebugMenuTrackingViewModel).setSydaTixMode(p0)
    }

    override fun invoke(p1: Any?): Any? {
        // The argument must be a non-null SydaTixMode; anything else throws at this cast.
        callViewModel(p1 as SydaTixMode)
        return Unit
    }
}
