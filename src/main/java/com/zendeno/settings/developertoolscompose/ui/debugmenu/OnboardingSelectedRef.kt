/*
 * Turns DebugMenuUiViewModel.onOnboardingSelected into a Function1 bound to the given view model,
 * so a callback taking Any? reaches it with a DevSettingsOnboarding.
 */
package com.zendeno.settings.developertoolscompose.ui.debugmenu

import com.zendeno.settings.developertoolscompose.ui.uisection.DebugMenuUiViewModel
import com.zendeno.settings.developertoolscompose.ui.uisection.DevSettingsOnboarding
import kotlin.jvm.internal.FunctionReferenceImpl

internal class OnboardingSelectedRef(obj: Any?) : FunctionReferenceImpl(
    1, obj, DebugMenuUiViewModel::class.java, "onOnboardingSelected", "onOnboardingSelected(Lcom/zendeno/settings/developertoolscompose/ui/uisection/DevSettingsOnboarding;)V", 0
), Function1<Any?, Any?> {

    fun callViewModel(p0: DevSettingsOnboarding) {
        (receiver as DebugMenuUiViewModel).onOnboardingSelected(p0)
    }

    override fun invoke(p1: Any?): Any? {
        // Only a non-null DevSettingsOnboarding passes this cast; any other value throws.
        callViewModel(p1 as DevSettingsOnboarding)
        return Unit
    }
}
