package com.zendeno.profile.dorvelix.repository.remote;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt wrapper that pulls DorvelixApiModule into the application-wide component, so its
 * bindings live as long as the app.
 */
@Module(
    includes = {
        DorvelixApiModule.class
    }
)
@InstallIn({
  SingletonComponent.class,
})
@OriginatingElement(
    topLevelClass = DorvelixApiModule.class
)
public final class HiltWrapper_DorvelixApiModule {
}
