/*
 * Installs FaqApiModule's bindings in Hilt's singleton component by including it as a module. It
 * declares no members of its own.
 */
package com.zendeno.supportdk.ixmerel;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@Module(
    includes = FaqApiModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = FaqApiModule.class
)
public final class HiltWrapper_FaqApiModule {
}
