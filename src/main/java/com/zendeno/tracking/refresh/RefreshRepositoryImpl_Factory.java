/*
 * Builds a RefreshRepositoryImpl for Dagger from eleven providers, one for each constructor
 * argument. The constructor and create() only store the providers, and no dependency is resolved
 * until get() runs. get() asks each provider for its value in constructor order and passes the
 * results to newInstance(), which calls the RefreshRepositoryImpl constructor. The factory keeps
 * no instance of its own, so every get() call constructs a new object, and any reuse comes from
 * however the component wraps this factory.
 */
package com.zendeno.tracking.refresh;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.getparcels.GetParcelsRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;
import com.zendeno.sybetra.repository.SybeTraRepository;
import com.zendeno.tracking.repository.TrackingSyncerDbManager;
import com.zendeno.tracking.repository.TrackingSyncerRepository;
import com.zendeno.tracking.repository.bff.BffRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The Singleton scope is recorded here as metadata for the component; the factory does not enforce
 * it. The listed qualifiers mark constructor parameters that are injected under a qualified key,
 * so a plain, unqualified binding of the same type will not satisfy them.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.dagger.ApplicationScope"
})
@DaggerGenerated
public final class RefreshRepositoryImpl_Factory implements Factory<RefreshRepositoryImpl> {
  private final Provider<Context> contextProvider;

  // Supplies the coroutine scope that is handed to RefreshRepositoryImpl; this factory never
  // launches work on it.
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<BffRepository> bffRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  // TrackingSyncerDbManager is also a constructor dependency of TrackingSyncerRepository, whose
  // provider is the last field here. Within one component, both paths therefore request the same
  // binding, which its own factory marks as singleton-scoped.
  private final Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<GetParcelsRepository> getParcelsRepositoryProvider;

  private final Provider<SybeTraRepository> sybeTraRepositoryProvider;

  private final Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider;

  // The constructor only stores the providers and calls none of them. This keeps creating the
  // factory free of side effects, so the graph can be wired before any dependency object exists.
  public RefreshRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<GetParcelsRepository> getParcelsRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.bffRepositoryProvider = bffRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.trackingSyncerDbManagerProvider = trackingSyncerDbManagerProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.getParcelsRepositoryProvider = getParcelsRepositoryProvider;
    this.sybeTraRepositoryProvider = sybeTraRepositoryProvider;
    this.trackingSyncerRepositoryProvider = trackingSyncerRepositoryProvider;
  }

  @Override
  public RefreshRepositoryImpl get() {
    // Java evaluates the arguments left to right, so the providers are queried in constructor
    // order. For example, if bffRepositoryProvider, the fifth argument, throws, the six providers
    // after it are never called and no RefreshRepositoryImpl is created.
    return newInstance(contextProvider.get(), scopeProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), bffRepositoryProvider.get(), commonPreferencesProvider.get(), trackingSyncerDbManagerProvider.get(), iamDelegateRepositoryProvider.get(), getParcelsRepositoryProvider.get(), sybeTraRepositoryProvider.get(), trackingSyncerRepositoryProvider.get());
  }

  // create() is the static twin of the constructor and takes the providers in the same order.
  // Every parameter has a different Provider type, so passing two of them in the wrong order is a
  // compile error rather than silent miswiring.
  public static RefreshRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<BffRepository> bffRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingSyncerDbManager> trackingSyncerDbManagerProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<GetParcelsRepository> getParcelsRepositoryProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<TrackingSyncerRepository> trackingSyncerRepositoryProvider) {
    return new RefreshRepositoryImpl_Factory(contextProvider, scopeProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, bffRepositoryProvider, commonPreferencesProvider, trackingSyncerDbManagerProvider, iamDelegateRepositoryProvider, getParcelsRepositoryProvider, sybeTraRepositoryProvider, trackingSyncerRepositoryProvider);
  }

  // newInstance() builds one RefreshRepositoryImpl directly from values that are already resolved,
  // with no providers involved. Because get() goes through this method, a change to the
  // RefreshRepositoryImpl constructor must be mirrored here, in get(), in create() and in the
  // factory constructor.
  public static RefreshRepositoryImpl newInstance(Context context, CoroutineScope scope,
      PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository, BffRepository bffRepository,
      CommonPreferences commonPreferences, TrackingSyncerDbManager trackingSyncerDbManager,
      IamDelegateRepository iamDelegateRepository, GetParcelsRepository getParcelsRepository,
      SybeTraRepository sybeTraRepository,
      TrackingSyncerRepository trackingSyncerRepository) {
    return new RefreshRepositoryImpl(context, scope, preferencesRepository, encryptedPreferencesRepository, bffRepository, commonPreferences, trackingSyncerDbManager, iamDelegateRepository, getParcelsRepository, sybeTraRepository, trackingSyncerRepository);
  }
}
