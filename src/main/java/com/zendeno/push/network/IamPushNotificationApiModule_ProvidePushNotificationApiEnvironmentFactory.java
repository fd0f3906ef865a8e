/*
 * Supplies an IamPushNotificationApiEnvironment by passing CommonPreferences from its provider to
 * the providePushNotificationApiEnvironment method on the module's INSTANCE object. create wraps
 * the provider, and get reads preferences afresh on each call. The static method lets other
 * generated code call the module without a provider.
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
 * The Singleton scope is metadata only. get calls the module method again on each call unless the
 * component caches the result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class IamPushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory implements Factory<IamPushNotificationApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public IamPushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IamPushNotificationApiEnvironment get() {
    return providePushNotificationApiEnvironment(preferencesProvider.get());
  }

  public static IamPushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new IamPushNotificationApiModule_ProvidePushNotificationApiEnvironmentFactory(preferencesProvider);
  }

  public static IamPushNotificationApiEnvironment providePushNotificationApiEnvironment(
      CommonPreferences preferences) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get
    // cannot hand out a null environment.
    return Preconditions.checkNotNullFromProvides(IamPushNotificationApiModule.INSTANCE.providePushNotificationApiEnvironment(preferences));
  }
}
