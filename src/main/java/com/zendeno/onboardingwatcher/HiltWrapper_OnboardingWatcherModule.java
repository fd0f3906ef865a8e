/*
 * Installs OnboardingWatcherModule into the fragment component, so its bindings are available per
 * fragment rather than application-wide.
 */
package com.zendeno.onboardingwatcher;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;

@InstallIn(FragmentComponent.class)
@Module(includes = OnboardingWatcherModule.class)
@OriginatingElement(
    topLevelClass = OnboardingWatcherModule.class
)
public final class HiltWrapper_OnboardingWatcherModule {
}
