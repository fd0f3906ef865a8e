/*
 * Builds PushHandler objects for the Dagger object graph out of six providers, one for each
 * constructor argument. The get method asks every provider for one value and passes the six values
 * to newInstance, which calls the PushHandler constructor. The create method only stores the
 * providers, so no dependency is obtained until get runs. This class keeps no instance of its own,
 * so each call to get builds a new PushHandler.
 */
package com.zendeno;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.repository.TrackingSyncerRepository;
import com.zendeno.tracking.repository.bff.BffRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * These annotations record the Singleton scope and the ApplicationContext qualifier for Dagger.
 * The qualifier belongs to the Context parameter, so the context supplied here is the one bound
 * under ApplicationContext.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PushHandler_Factory implements Factory<PushHandler> {
    // Each provider field is read once for every PushHandler built, and get is the only place that
    // reads it.
    private final Provider<Context> contextProvider;

    private final Provider<TrackingRepository> trackingRepositoryProvider;

    private final Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider;

    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    private final Provider<BffRepository> bffRepositoryProvider;

    private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

    public PushHandler_Factory(Provider<Context> contextProvider,
            Provider<TrackingRepository> trackingRepositoryProvider,
            Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<BffRepository> bffRepositoryProvider,
            Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.trackingRepositoryProvider = trackingRepositoryProvider;
        this.trackingSyncerRepositoryProvider = trackingSyncerRepositoryProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.bffRepositoryProvider = bffRepositoryProvider;
        this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    }

    @Override
    public PushHandler get() {
        // The providers are called in constructor parameter order. If any provider throws, no
        // PushHandler is built and the providers after it are not called.
        return newInstance(contextProvider.get(), trackingRepositoryProvider.get(), trackingSyncerRepositoryProvider.get(), preferencesRepositoryProvider.get(), bffRepositoryProvider.get(), featureToggleRepositoryProvider.get());
    }

    // Static entry point that wraps the six providers without resolving them, which keeps creating
    // the object graph cheap until get is called.
    public static PushHandler_Factory create(Provider<Context> contextProvider,
            Provider<TrackingRepository> trackingRepositoryProvider,
            Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<BffRepository> bffRepositoryProvider,
            Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
        return new PushHandler_Factory(contextProvider, trackingRepositoryProvider, trackingSyncerRepositoryProvider, preferencesRepositoryProvider, bffRepositoryProvider, featureToggleRepositoryProvider);
    }

    // Builds a PushHandler from dependencies the caller already holds, skipping the providers, so
    // tests or other code can construct it directly.
    public static PushHandler newInstance(Context context, TrackingRepository trackingRepository,
            TrackingSyncerRepository trackingSyncerRepository,
            PreferencesRepository preferencesRepository, BffRepository bffRepository,
            FeatureToggleRepository featureToggleRepository) {
        return new PushHandler(context, trackingRepository, trackingSyncerRepository, preferencesRepository, bffRepository, featureToggleRepository);
    }
}
