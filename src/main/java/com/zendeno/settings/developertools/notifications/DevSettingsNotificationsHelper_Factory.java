/*
 * Supplies DevSettingsNotificationsHelper objects built from a Context provider. get() resolves
 * the context and passes it to newInstance, which calls the constructor.
 */
package com.zendeno.settings.developertools.notifications;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata marks the single context dependency as the application context, which
 * outlives any activity. The singleton scope is applied by the component, not by this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DevSettingsNotificationsHelper_Factory implements Factory<DevSettingsNotificationsHelper> {
  private final Provider<Context> contextProvider;

  public DevSettingsNotificationsHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DevSettingsNotificationsHelper get() {
    return newInstance(contextProvider.get());
  }

  public static DevSettingsNotificationsHelper_Factory create(
      Provider<Context> contextProvider) {
    return new DevSettingsNotificationsHelper_Factory(contextProvider);
  }

  public static DevSettingsNotificationsHelper newInstance(Context context) {
    return new DevSettingsNotificationsHelper(context);
  }
}
