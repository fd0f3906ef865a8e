/*
 * Builds SupportViewModel instances from four providers. get() pulls a remote-config repository,
 * common preferences, an in-app messaging repository and a locale helper, then passes them to the
 * constructor through newInstance(). create() wires the providers, and newInstance() lets callers
 * construct a view model directly from values they already hold.
 */
package com.zendeno.support;

import com.melsanor.apputils.common.util.LocaleHelper;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so nothing here caches; every get() builds a new view model.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SupportViewModel_Factory implements Factory<SupportViewModel> {
  /**
   * Providers are kept instead of resolved values, so each dependency is fetched only when a view
   * model is requested.
   */
  private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<LocaleHelper> localeHelperProvider;

  public SupportViewModel_Factory(Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.localeHelperProvider = localeHelperProvider;
  }

  @Override
  public SupportViewModel get() {
    // Each provider is queried once per call, left to right in constructor-parameter order. If one
    // throws, the later providers are not reached. Whether a dependency is shared between view
    // models depends on that provider's own binding.
    return newInstance(remoteConfigRepositoryProvider.get(), commonPreferencesProvider.get(), inAppMessagingRepositoryProvider.get(), localeHelperProvider.get());
  }

  public static SupportViewModel_Factory create(
      Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<LocaleHelper> localeHelperProvider) {
    return new SupportViewModel_Factory(remoteConfigRepositoryProvider, commonPreferencesProvider, inAppMessagingRepositoryProvider, localeHelperProvider);
  }

  public static SupportViewModel newInstance(RemoteConfigRepository remoteConfigRepository,
      CommonPreferences commonPreferences, InAppMessagingRepository inAppMessagingRepository,
      LocaleHelper localeHelper) {
    return new SupportViewModel(remoteConfigRepository, commonPreferences, inAppMessagingRepository, localeHelper);
  }
}
