/*
 * Builds PickupCodeModelImpl objects for Dagger from nine dependency providers. The constructor
 * only stores the providers. get() pulls one value from each provider and passes them to
 * newInstance, which calls the model constructor with the same argument order. create is the
 * static way the dependency graph obtains a factory. newInstance builds a model directly from
 * values that are already resolved, without any providers.
 */
package com.zendeno.tracking.pickupcode.mvp;

import android.content.Context;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.sysalor.SysaLorLocationCache;
import com.zendeno.jsoncache.remoteconfig.SysaLorCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.TrackingPreferences;
import com.zendeno.tracking.pickupcode.repository.PickupCodeRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations hold the activity scope and the ApplicationContext qualifier only as strings
 * and do not change what get() does. Any reuse of one model per activity comes from the component
 * that holds this factory, since get() builds a new model on each call.
 */
@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PickupCodeModelImpl_Factory implements Factory<PickupCodeModelImpl> {
  /**
   * Each provider field is final and set once. get() calls every provider on every call, so
   * whether a dependency is shared or fresh depends on that provider's own binding.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SysaLorCache> sysaLorCacheProvider;

  private final Provider<SysaLorLocationCache> sysaLorLocationCacheProvider;

  private final Provider<PickupCodeRepository> pickupCodeRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<TrackingPreferences> trackingPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * Typed as the concrete RefreshRepositoryImpl rather than an abstraction, so the model receives
   * exactly that class.
   */
  private final Provider<RefreshRepositoryImpl> refreshRepositoryProvider;

  /**
   * Stores the providers without calling them, so creating the factory resolves no dependencies.
   */
  public PickupCodeModelImpl_Factory(
      Provider<Context> contextProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.sysaLorCacheProvider = sysaLorCacheProvider;
    this.sysaLorLocationCacheProvider = sysaLorLocationCacheProvider;
    this.pickupCodeRepositoryProvider = pickupCodeRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.trackingPreferencesProvider = trackingPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  @Override
  public PickupCodeModelImpl get() {
    // The provider calls run left to right in argument order. If one throws, the later providers
    // are not called and no model is constructed.
    return newInstance(contextProvider.get(), sysaLorCacheProvider.get(), sysaLorLocationCacheProvider.get(), pickupCodeRepositoryProvider.get(), commonPreferencesProvider.get(), trackingPreferencesProvider.get(), featureToggleRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), refreshRepositoryProvider.get());
  }

  /**
   * Does the same as the public constructor. It gives callers a static entry point that takes the
   * same nine providers in the same order.
   */
  public static PickupCodeModelImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<SysaLorCache> sysaLorCacheProvider,
      Provider<SysaLorLocationCache> sysaLorLocationCacheProvider,
      Provider<PickupCodeRepository> pickupCodeRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingPreferences> trackingPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    return new PickupCodeModelImpl_Factory(contextProvider, sysaLorCacheProvider, sysaLorLocationCacheProvider, pickupCodeRepositoryProvider, commonPreferencesProvider, trackingPreferencesProvider, featureToggleRepositoryProvider, encryptedPreferencesRepositoryProvider, refreshRepositoryProvider);
  }

  /**
   * The parameter order must match PickupCodeModelImpl's constructor. Values are passed on exactly
   * as given, with no null checks.
   */
  public static PickupCodeModelImpl newInstance(Context context,
      SysaLorCache sysaLorCache, SysaLorLocationCache sysaLorLocationCache,
      PickupCodeRepository pickupCodeRepository, CommonPreferences commonPreferences,
      TrackingPreferences trackingPreferences, FeatureToggleRepository featureToggleRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      RefreshRepositoryImpl refreshRepository) {
    return new PickupCodeModelImpl(context, sysaLorCache, sysaLorLocationCache, pickupCodeRepository, commonPreferences, trackingPreferences, featureToggleRepository, encryptedPreferencesRepository, refreshRepository);
  }
}
