package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Binds onMockSydatixAgeCheckErrorMinAgeChanged on the given receiver; the arity 1 and JVM
 * signature "(I)V" must match the view-model method exactly.
 */
internal class MockSydatixAgeCheckMinAgeChangedRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "onMockSydatixAgeCheckErrorMinAgeChanged", "onMockSydatixAgeCheckErrorMinAgeChanged(I)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(i: Int) {
        (receiver as DebugMenuTrackingViewModel).onMockSydatixAgeCheckErrorMinAgeChanged(i)
    }

    override fun invoke(p1: Any?): Any? {
        // Accepts any Number and truncates it, so 18.9 becomes 18; a null or non-number argument
        // throws.
        callViewModel((p1 as Number).toInt())
        return Unit
    }
}
