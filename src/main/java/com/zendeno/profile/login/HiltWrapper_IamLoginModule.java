/*
 * Adds IamLoginModule's bindings to the fragment component by naming it in the includes of this
 * otherwise empty module.
 */
package com.zendeno.profile.login;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@OriginatingElement(
    topLevelClass = IamLoginModule.class
)
@Module(
    includes = IamLoginModule.class
)
@InstallIn(FragmentComponent.class)
public final class HiltWrapper_IamLoginModule {
}
