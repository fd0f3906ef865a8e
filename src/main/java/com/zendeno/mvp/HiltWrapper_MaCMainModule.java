package com.zendeno.mvp;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;

/**
 * Wraps MaCMainModule so Hilt installs its bindings into ActivityComponent.
 */
@Module(
    includes = MaCMainModule.class
)
@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = MaCMainModule.class
)
public final class HiltWrapper_MaCMainModule {
}
