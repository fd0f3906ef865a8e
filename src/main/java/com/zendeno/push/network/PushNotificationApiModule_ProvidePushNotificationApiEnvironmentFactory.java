/*
 * Supplies a PushNotificationApiEnvironment by handing CommonPreferences from its provider to the
 * module's INSTANCE method. It mirrors the IAM environment factory but feeds the plain
 * push-notification client and Retrofit factories. get resolves preferences on every call.
 */
package com.zendeno.push.network;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope is recorded for the component; this factory does not cache anything itself.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory implements Factory<PushNotificationApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public PushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PushNotificationApiEnvironment get() {
    return providePushNotificationApiEnvironment(preferencesProvider.get());
  }

  public static PushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new PushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory(preferencesProvider);
  }

  public static PushNotificationApiEnvironment providePushNotificationApiEnvironment(
      CommonPreferences preferences) {
    // A null environment from the module triggers NullPointerException here instead of reaching
    // the client or Retrofit builders.
    return Preconditions.checkNotNullFromProvides(PushNotificationApiModule.INSTANCE.providePushNotificationApiEnvironment(preferences));
  }
}
