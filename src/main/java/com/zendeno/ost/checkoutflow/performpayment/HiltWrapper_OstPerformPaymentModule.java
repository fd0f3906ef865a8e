package com.zendeno.ost.checkoutflow.performpayment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Installs {@link OstPerformPaymentModule} in the fragment component.
 */
@dagger.Module(
    includes = OstPerformPaymentModule.class
)
@InstallIn(
    FragmentComponent.class
)
@OriginatingElement(
    topLevelClass = OstPerformPaymentModule.class
)
public final class HiltWrapper_OstPerformPaymentModule {
}
