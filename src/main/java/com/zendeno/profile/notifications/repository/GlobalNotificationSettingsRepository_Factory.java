/*
 * Builds GlobalNotificationSettingsRepository instances for injection. get() takes a
 * ZendeNoJobStarter from its provider and hands it to newInstance, which calls the repository
 * constructor. The singleton scope marker leaves any caching to the enclosing component, because
 * this factory holds no instance of its own.
 */
package com.zendeno.profile.notifications.repository;

import com.zendeno.work.ZendeNoJobStarter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class GlobalNotificationSettingsRepository_Factory implements Factory<GlobalNotificationSettingsRepository> {
  private final Provider<ZendeNoJobStarter> jobStarterProvider;

  public GlobalNotificationSettingsRepository_Factory(Provider<ZendeNoJobStarter> jobStarterProvider) {
    this.jobStarterProvider = jobStarterProvider;
  }

  @Override
  public GlobalNotificationSettingsRepository get() {
    // Each call builds a new repository and fetches the job starter from the provider again, so
    // whether that starter is shared depends on the provider's binding.
    return newInstance(jobStarterProvider.get());
  }

  public static GlobalNotificationSettingsRepository_Factory create(
      Provider<ZendeNoJobStarter> jobStarterProvider) {
    return new GlobalNotificationSettingsRepository_Factory(jobStarterProvider);
  }

  public static GlobalNotificationSettingsRepository newInstance(ZendeNoJobStarter jobStarter) {
    return new GlobalNotificationSettingsRepository(jobStarter);
  }
}
