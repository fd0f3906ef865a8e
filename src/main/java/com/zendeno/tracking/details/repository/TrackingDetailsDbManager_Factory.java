/*
 * Builds TrackingDetailsDbManager from nine providers, one for each constructor argument. create
 * stores the providers, and each get() call pulls a value from every provider and passes them to
 * newInstance, which calls the constructor. The scope metadata marks the binding as Singleton, but
 * the factory caches nothing, so any single-instance behaviour comes from the component that uses
 * it. The qualifier metadata names ApplicationContext and IoDispatcher for the qualified
 * arguments.
 */
package com.zendeno.tracking.details.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.ReturnsCache;
import com.zendeno.jsoncache.remoteconfig.ReturnsEligibilityCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@DaggerGenerated
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({"dagger.hilt.android.qualifiers.ApplicationContext", "com.zendeno.dagger.IoDispatcher"})
public final class TrackingDetailsDbManager_Factory implements Factory<TrackingDetailsDbManager> {
    // Providers are stored rather than values, so each get() resolves them again, and each
    // provider's own scoping decides whether instances are shared.
    private final Provider<Context> contextProvider;

    private final Provider<CoroutineDispatcher> dispatcherProvider;

    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    private final Provider<TrackingDatabase> trackingDatabaseProvider;

    private final Provider<CommonPreferences> commonPreferencesProvider;

    private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

    private final Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider;

    private final Provider<ReturnsCache> returnsCacheProvider;

    private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

    // Only stores the providers without calling them, so building the factory creates no
    // dependencies.
    public TrackingDetailsDbManager_Factory(Provider<Context> contextProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<TrackingDatabase> trackingDatabaseProvider,
            Provider<CommonPreferences> commonPreferencesProvider,
            Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
            Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
            Provider<ReturnsCache> returnsCacheProvider,
            Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.trackingDatabaseProvider = trackingDatabaseProvider;
        this.commonPreferencesProvider = commonPreferencesProvider;
        this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
        this.returnsEligibilityCacheProvider = returnsEligibilityCacheProvider;
        this.returnsCacheProvider = returnsCacheProvider;
        this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    }

    // Argument order must match newInstance and the TrackingDetailsDbManager constructor. Java
    // evaluates the arguments left to right, so a provider that throws stops construction before
    // the later providers run.
    @Override
    public TrackingDetailsDbManager get() {
        return newInstance(contextProvider.get(), dispatcherProvider.get(), preferencesRepositoryProvider.get(), trackingDatabaseProvider.get(), commonPreferencesProvider.get(), jalleVanConfigRepositoryProvider.get(), returnsEligibilityCacheProvider.get(), returnsCacheProvider.get(), featureToggleRepositoryProvider.get());
    }

    // Static entry point equivalent to the constructor, with the same nine providers in the same
    // order.
    public static TrackingDetailsDbManager_Factory create(Provider<Context> contextProvider,
            Provider<CoroutineDispatcher> dispatcherProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<TrackingDatabase> trackingDatabaseProvider,
            Provider<CommonPreferences> commonPreferencesProvider,
            Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
            Provider<ReturnsEligibilityCache> returnsEligibilityCacheProvider,
            Provider<ReturnsCache> returnsCacheProvider,
            Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
        return new TrackingDetailsDbManager_Factory(contextProvider, dispatcherProvider, preferencesRepositoryProvider, trackingDatabaseProvider, commonPreferencesProvider, jalleVanConfigRepositoryProvider, returnsEligibilityCacheProvider, returnsCacheProvider, featureToggleRepositoryProvider);
    }

    // Builds the manager from values the caller already holds, with no providers involved. It does
    // no null checks of its own.
    public static TrackingDetailsDbManager newInstance(Context context,
            CoroutineDispatcher dispatcher, PreferencesRepository preferencesRepository,
            TrackingDatabase trackingDatabase, CommonPreferences commonPreferences,
            JalleVanConfigRepository jalleVanConfigRepository,
            ReturnsEligibilityCache returnsEligibilityCache, ReturnsCache returnsCache,
            FeatureToggleRepository featureToggleRepository) {
        // Every call returns a new TrackingDetailsDbManager, and nothing is cached here.
        return new TrackingDetailsDbManager(context, dispatcher, preferencesRepository, trackingDatabase, commonPreferences, jalleVanConfigRepository, returnsEligibilityCache, returnsCache, featureToggleRepository);
    }
}
