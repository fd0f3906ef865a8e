/*
 * Entry point installed in the activity component; the base activity casts its generated component
 * to this type and calls it once to inject its fields.
 */
package com.zendeno.tracking.common.print;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = PrintShippingLabelActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface PrintShippingLabelActivity_GeneratedInjector {
    void injectPrintShippingLabelActivity(PrintShippingLabelActivity printShippingLabelActivity
    );
}
