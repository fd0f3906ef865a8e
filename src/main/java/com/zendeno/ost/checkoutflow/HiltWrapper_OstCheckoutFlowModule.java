package com.zendeno.ost.checkoutflow;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Installs {@link OstCheckoutFlowModule} in the activity component.
 */
@dagger.Module(
    includes = OstCheckoutFlowModule.class
)
@InstallIn(
    ActivityComponent.class
)
@OriginatingElement(
    topLevelClass = OstCheckoutFlowModule.class
)
public final class HiltWrapper_OstCheckoutFlowModule {
}
