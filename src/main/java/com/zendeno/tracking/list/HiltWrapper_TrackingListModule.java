/*
 * Installs TrackingListModule's bindings into Hilt's application-wide SingletonComponent by
 * including it in this empty module.
 */
package com.zendeno.tracking.list;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = {
        TrackingListModule.class
    }
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = TrackingListModule.class
)
public final class HiltWrapper_TrackingListModule {
}
