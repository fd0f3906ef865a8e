/*
 * Installs FaqApiModule into the application-wide SingletonComponent through an empty module that
 * includes it and carries the installation annotation.
 */
package com.zendeno.supportchat.ixmerel;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = FaqApiModule.class
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = FaqApiModule.class
)
public final class HiltWrapper_FaqApiModule {
}
