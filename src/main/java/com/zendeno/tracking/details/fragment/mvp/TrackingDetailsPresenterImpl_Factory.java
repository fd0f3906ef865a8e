/*
 * Builds TrackingDetailsPresenterImpl objects for dependency injection by keeping one Provider for
 * each of the nine constructor arguments. create wraps the providers in a factory, get asks every
 * provider for a value in constructor order and passes the results to newInstance, and newInstance
 * calls the presenter constructor directly, so a caller that already holds the values can skip the
 * providers. The factory caches no presenter: each get builds a new one, so any reuse within a
 * fragment must come from whatever wraps this factory.
 */
package com.zendeno.tracking.details.fragment.mvp;

import android.content.Context;

import com.zendeno.sysalor.api.SysaLorRepository;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The metadata binds the presenter to the fragment scope and lists two qualifiers used by its
 * inputs: the application-scope qualifier and the application-context qualifier.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata({
    "com.zendeno.dagger.ApplicationScope",
    "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
public final class TrackingDetailsPresenterImpl_Factory implements Factory<TrackingDetailsPresenterImpl> {
  // Providers are stored instead of resolved values, so no dependency is fetched until get runs.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<TrackingDetailsModel> modelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SysaLorRepository> sysaLorRepositoryProvider;

  // Stores the nine providers without calling them; the parameter order here, in create and in the
  // presenter constructor must stay identical, since every call passes arguments by position.
  public TrackingDetailsPresenterImpl_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<TrackingDetailsModel> modelProvider, Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.modelProvider = modelProvider;
    this.contextProvider = contextProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.sysaLorRepositoryProvider = sysaLorRepositoryProvider;
  }

  // Calls each provider once per invocation, in field order, so a provider that throws stops
  // construction before the presenter constructor runs.
  @Override
  public TrackingDetailsPresenterImpl get() {
    return newInstance(scopeProvider.get(), modelProvider.get(), contextProvider.get(), encryptedPreferencesRepositoryProvider.get(), senderInfoCacheProvider.get(), featureToggleRepositoryProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), sysaLorRepositoryProvider.get());
  }

  // Static entry point for wiring this factory into a component; it only forwards to the
  // constructor.
  public static TrackingDetailsPresenterImpl_Factory create(Provider<CoroutineScope> scopeProvider,
      Provider<TrackingDetailsModel> modelProvider, Provider<Context> contextProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SysaLorRepository> sysaLorRepositoryProvider) {
    return new TrackingDetailsPresenterImpl_Factory(scopeProvider, modelProvider, contextProvider, encryptedPreferencesRepositoryProvider, senderInfoCacheProvider, featureToggleRepositoryProvider, commonPreferencesProvider, preferencesRepositoryProvider, sysaLorRepositoryProvider);
  }

  // Skips the providers entirely: any argument, including null, goes straight to the
  // TrackingDetailsPresenterImpl constructor, which decides what it accepts.
  public static TrackingDetailsPresenterImpl newInstance(CoroutineScope scope,
      TrackingDetailsModel model, Context context,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      SenderInfoCache senderInfoCache, FeatureToggleRepository featureToggleRepository,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      SysaLorRepository sysaLorRepository) {
    return new TrackingDetailsPresenterImpl(scope, model, context, encryptedPreferencesRepository, senderInfoCache, featureToggleRepository, commonPreferences, preferencesRepository, sysaLorRepository);
  }
}
