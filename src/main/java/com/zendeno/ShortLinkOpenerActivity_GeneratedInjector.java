/*
 * Hilt entry point in the activity component through which a ShortLinkOpenerActivity receives its
 * injected fields; the component implements the single method.
 */
package com.zendeno;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ShortLinkOpenerActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ShortLinkOpenerActivity_GeneratedInjector {
    void injectShortLinkOpenerActivity(ShortLinkOpenerActivity shortLinkOpenerActivity);
}
