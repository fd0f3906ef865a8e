package com.zendeno.sydatix.relocate;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point used to inject {@link RelocateParcelActivity} (written: ZendeNoApplication_HiltComponents
 * lists it; BaseRelocateParcelActivity calls inject).
 */
@OriginatingElement(
    topLevelClass = RelocateParcelActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RelocateParcelActivity_GeneratedInjector {
  void inject(RelocateParcelActivity relocateParcelActivity);
}
