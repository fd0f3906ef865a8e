/*
 * Declares the injection entry point installed in the activity component;
 * injectRegisterDelegateActivity fills the given RegisterDelegateActivity's injected members from
 * that component.
 */
package com.zendeno.profile.registerdelegate.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = RegisterDelegateActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface RegisterDelegateActivity_GeneratedInjector {
  void injectRegisterDelegateActivity(RegisterDelegateActivity registerDelegateActivity);
}
