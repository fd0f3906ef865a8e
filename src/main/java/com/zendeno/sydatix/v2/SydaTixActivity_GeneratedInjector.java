package com.zendeno.sydatix.v2;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The activity component implements this. Hilt_SydaTixActivity casts its component to this type to
 * inject the activity.
 */
@OriginatingElement(
        topLevelClass = SydaTixActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface SydaTixActivity_GeneratedInjector {
    void injectSydaTixActivity(SydaTixActivity sydaTixActivity);
}
