/*
 * Builds DebugMenuResetMenuViewModel instances from eight providers. The constructor stores them,
 * and each get() call resolves all eight and passes them through newInstance to the ViewModel
 * constructor. The eight are the application Context, common preferences, JSON cache, dev,
 * preferences, SybeTra and support chat repositories, and tracking preferences. create() wires a
 * new factory for the injection graph. newInstance skips the providers for callers that already
 * hold the dependencies. The providers are the only state, and none of them is resolved before
 * get().
 */
package com.zendeno.settings.developertoolscompose.ui.resetmenu;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.JsonCacheRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.sybetra.repository.SybeTraRepository;
import com.zendeno.settings.developertoolscompose.DevRepository;
import com.zendeno.supportchat.messaginginapp.SupportChatRepository;
import com.zendeno.tracking.common.TrackingPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DebugMenuResetMenuViewModel_Factory implements Factory<DebugMenuResetMenuViewModel> {
  // The QualifierMetadata on the class names the ApplicationContext qualifier, so this provider
  // yields the application-wide Context rather than an Activity.
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<JsonCacheRepository> jsonCacheRepositoryProvider;

  private final Provider<DevRepository> devRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SybeTraRepository> sybeTraRepositoryProvider;

  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  private final Provider<SupportChatRepository> supportChatRepositoryProvider;

  // Only stores the eight providers. Resolving any of them here would fix their values for every
  // later get(), while the rest of this class fetches them per call.
  public DebugMenuResetMenuViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JsonCacheRepository> jsonCacheRepositoryProvider,
      Provider<DevRepository> devRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.jsonCacheRepositoryProvider = jsonCacheRepositoryProvider;
    this.devRepositoryProvider = devRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.sybeTraRepositoryProvider = sybeTraRepositoryProvider;
    this.trackingPreferencesProvider = trackingPreferencesProvider;
    this.supportChatRepositoryProvider = supportChatRepositoryProvider;
  }

  @Override
  public DebugMenuResetMenuViewModel get() {
    // Dependencies are fetched one by one, in constructor order: context, commonPreferences,
    // jsonCacheRepository, devRepository, preferencesRepository, sybeTraRepository,
    // trackingPreferences, supportChatRepository. If one provider throws, the ones after it are
    // never asked and no ViewModel is built.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), jsonCacheRepositoryProvider.get(), devRepositoryProvider.get(), preferencesRepositoryProvider.get(), sybeTraRepositoryProvider.get(), trackingPreferencesProvider.get(), supportChatRepositoryProvider.get());
  }

  // Returns a new factory on every call. It takes the same eight providers in the same order as
  // the constructor, and nothing is cached.
  public static DebugMenuResetMenuViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<JsonCacheRepository> jsonCacheRepositoryProvider,
      Provider<DevRepository> devRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<SupportChatRepository> supportChatRepositoryProvider) {
    return new DebugMenuResetMenuViewModel_Factory(contextProvider, commonPreferencesProvider, jsonCacheRepositoryProvider, devRepositoryProvider, preferencesRepositoryProvider, sybeTraRepositoryProvider, trackingPreferencesProvider, supportChatRepositoryProvider);
  }

  // Forwards all eight arguments unchanged to the ViewModel constructor. This class does no null
  // checks or validation, and the parameter order must match that constructor's.
  public static DebugMenuResetMenuViewModel newInstance(Context context,
      CommonPreferences commonPreferences, JsonCacheRepository jsonCacheRepository,
      DevRepository devRepository, PreferencesRepository preferencesRepository,
      SybeTraRepository sybeTraRepository,
      TrackingPreferences trackingPreferences, SupportChatRepository supportChatRepository) {
    return new DebugMenuResetMenuViewModel(context, commonPreferences, jsonCacheRepository, devRepository, preferencesRepository, sybeTraRepository, trackingPreferences, supportChatRepository);
  }
}
