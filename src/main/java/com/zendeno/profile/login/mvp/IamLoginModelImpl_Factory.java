/*
 * Dagger factory that builds the login model from ten dependencies, each supplied by its own
 * Provider. Every call to get pulls one value from each provider in constructor order and passes
 * them to newInstance, which calls the IamLoginModelImpl constructor. The factory caches nothing
 * itself, so any reuse within a fragment depends on how it is used. The scope metadata records
 * fragment scope, and the qualifier metadata marks the Context as the application context.
 */
package com.zendeno.profile.login.mvp;

import android.content.Context;

import com.zendeno.api.IamClient;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.iam.api.IamApiEnvironment;
import com.zendeno.profile.AgreementsRepository;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.repository.TrackingSyncerDbManager;
import com.zendeno.tracking.repository.bff.BffDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class IamLoginModelImpl_Factory implements Factory<IamLoginModelImpl> {
  /**
   * Supplies the Context passed first to the constructor. Per the qualifier metadata, it is the
   * application context rather than the fragment's.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  private final Provider<IamClient> iamClientProvider;

  private final Provider<IamApiEnvironment> iamApiEnvironmentProvider;

  private final Provider<BffDbManager> bffDbManagerProvider;

  private final Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<AgreementsRepository> agreementsRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public IamLoginModelImpl_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamClient> iamClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<AgreementsRepository> agreementsRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
    this.iamClientProvider = iamClientProvider;
    this.iamApiEnvironmentProvider = iamApiEnvironmentProvider;
    this.bffDbManagerProvider = bffDbManagerProvider;
    this.trackingSyncerDbManagerProvider = trackingSyncerDbManagerProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.agreementsRepositoryProvider = agreementsRepositoryProvider;
  }

  @Override
  public IamLoginModelImpl get() {
    // Calls each provider once per get, in constructor parameter order. Whether the model receives
    // shared or new dependency instances depends on what each provider returns.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), iamRepositoryProvider.get(), iamClientProvider.get(), iamApiEnvironmentProvider.get(), bffDbManagerProvider.get(), trackingSyncerDbManagerProvider.get(), refreshRepositoryProvider.get(), agreementsRepositoryProvider.get());
  }

  /**
   * Returns a new factory holding the given providers without calling any of them, just like the
   * public constructor.
   */
  public static IamLoginModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamRepository> iamRepositoryProvider, Provider<IamClient> iamClientProvider,
      Provider<IamApiEnvironment> iamApiEnvironmentProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<AgreementsRepository> agreementsRepositoryProvider) {
    return new IamLoginModelImpl_Factory(contextProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, iamRepositoryProvider, iamClientProvider, iamApiEnvironmentProvider, bffDbManagerProvider, trackingSyncerDbManagerProvider, refreshRepositoryProvider, agreementsRepositoryProvider);
  }

  /**
   * Builds the model from already resolved values without touching any provider. get delegates
   * here, so both paths share one constructor call.
   */
  public static IamLoginModelImpl newInstance(Context context,
      PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      IamRepository iamRepository, IamClient iamClient, IamApiEnvironment iamApiEnvironment,
      BffDbManager bffDbManager, TrackingSyncerDbManager trackingSyncerDbManager,
      RefreshRepository refreshRepository, AgreementsRepository agreementsRepository) {
    return new IamLoginModelImpl(context, preferencesRepository, encryptedPreferencesRepository, iamRepository, iamClient, iamApiEnvironment, bffDbManager, trackingSyncerDbManager, refreshRepository, agreementsRepository);
  }
}
