/*
 * Declares the entry point that the activity component implements, so
 * Hilt_CustomsDeclarationDevActivity can cast its component to this type and inject
 * CustomsDeclarationDevActivity.
 */
package com.zendeno.settings.developertoolscompose.ui.demoactivities;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CustomsDeclarationDevActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CustomsDeclarationDevActivity_GeneratedInjector {
  void injectCustomsDeclarationDevActivity(CustomsDeclarationDevActivity customsDeclarationDevActivity);
}
