package com.zendeno.profile.dorvelix.devtools;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = TelriTraTestActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface TelriTraTestActivity_GeneratedInjector {
    /**
     * Entry point the activity component implements; calling it fills the injected fields of the
     * given TelriTraTestActivity.
     */
    void injectTelriTraTestActivity(TelriTraTestActivity telriTraTestActivity);
}
