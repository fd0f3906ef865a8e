/*
 * Entry point in the activity component; Hilt_IamLoginActivity casts generatedComponent() to it
 * and calls injectIamLoginActivity to fill the activity's fields.
 */
package com.zendeno.profile.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = IamLoginActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface IamLoginActivity_GeneratedInjector {
  void injectIamLoginActivity(IamLoginActivity iamLoginActivity);
}
