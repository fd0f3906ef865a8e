/*
 * Installs IamLoginModule into Hilt's FragmentComponent through an empty including module, making
 * its bindings available to fragment injection.
 */
package com.zendeno.settings.developertools.iamtest;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@InstallIn({FragmentComponent.class})
@Module(
    includes = IamLoginModule.class
)
@OriginatingElement(
    topLevelClass = IamLoginModule.class
)
public final class HiltWrapper_IamLoginModule {
}
