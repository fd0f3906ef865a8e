/*
 * Includes DataStoreModule and installs it in Hilt's SingletonComponent, so its bindings are
 * available application-wide.
 */
package com.zendeno.common.preferences;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = DataStoreModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DataStoreModule.class
)
public final class HiltWrapper_DataStoreModule {
}
