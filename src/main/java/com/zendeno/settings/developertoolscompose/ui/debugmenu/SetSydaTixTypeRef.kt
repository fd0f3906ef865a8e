package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import com.zendeno.sydatix.common.data.SydaTixType
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds setSydaTixType with a SydaTixType argument; the descriptor names the full class path of
 * that type.
 */
internal class SetSydaTixTypeRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "setSydaTixType", "setSydaTixType(Lcom/zendeno/sydatix/common/data/SydaTixType;)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(p0: SydaTixType) {
        (receiver as DebugMenuTrackingViewModel).setSydaTixType(p0)
    }

    override fun invoke(p1: Any?): Any? {
        // The argument must be a non-null SydaTixType; anything else throws at this cast.
        callViewModel(p1 as SydaTixType)
        return Unit
    }
}
