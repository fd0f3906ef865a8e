/*
 * Produces the MailBoxApiEnvironment from CommonPreferences by delegating to
 * provideMailBoxApiEnvironment on MailBoxApiModule's shared INSTANCE. The resulting environment is
 * an input to both the OkHttpClient factory and the Retrofit factory in this package. Whatever the
 * environment selects therefore reaches the client and the Retrofit instance built from them.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

import com.zendeno.map.findpostnordlocations.mailboxes.MailBoxApiModule.MailBoxApiEnvironment;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope metadata means Dagger computes the environment once per component and reuses
 * it for every consumer.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MailBoxApiModule_ProvideMailBoxApiEnvironmentFactory implements Factory<MailBoxApiEnvironment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  public MailBoxApiModule_ProvideMailBoxApiEnvironmentFactory(
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public MailBoxApiEnvironment get() {
    return provideMailBoxApiEnvironment(commonPreferencesProvider.get());
  }

  public static MailBoxApiModule_ProvideMailBoxApiEnvironmentFactory create(
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new MailBoxApiModule_ProvideMailBoxApiEnvironmentFactory(commonPreferencesProvider);
  }

  public static MailBoxApiEnvironment provideMailBoxApiEnvironment(
      CommonPreferences commonPreferences) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null. A null
    // environment therefore fails at injection time rather than later at use.
    return Preconditions.checkNotNullFromProvides(MailBoxApiModule.INSTANCE.provideMailBoxApiEnvironment(commonPreferences));
  }
}
