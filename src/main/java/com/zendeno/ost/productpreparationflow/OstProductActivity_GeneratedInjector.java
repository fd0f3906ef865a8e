/*
 * Declares the entry point, installed in the activity component, that fills an
 * OstProductActivity's injected members; Hilt_OstProductActivity casts its component to this type.
 */
package com.zendeno.ost.productpreparationflow;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
   topLevelClass = OstProductActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface OstProductActivity_GeneratedInjector {
   void injectOstProductActivity(OstProductActivity activity);
}
