/*
 * Binds onUpdateMockedIdentificationLevel on a DebugMenuTrackingViewModel as a Function1 taking a
 * Preferences.DevMockIdentificationLevel that may be null.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.common.preferences.Preferences
import com.zendeno.settings.developertoolscompose.ui.tracking.DebugMenuTrackingViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class UpdateMockedIdentificationLevelRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuTrackingViewModel::class.java, "onUpdateMockedIdentificationLevel", "onUpdateMockedIdentificationLevel(Lcom/zendeno/common/preferences/Preferences\$DevMockIdentificationLevel;)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(level: Preferences.DevMockIdentificationLevel?) {
        (receiver as DebugMenuTrackingViewModel).onUpdateMockedIdentificationLevel(level)
    }

    override fun invoke(p1: Any?): Any? {
        // Unlike the other Function1 references here, the cast targets a nullable type, so null
        // reaches the view model and only a non-null value of another type throws.
        callViewModel(p1 as Preferences.DevMockIdentificationLevel?)
        return Unit
    }
}
