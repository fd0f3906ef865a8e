/*
 * Dagger factory for JalleVanReturnRepository. It holds one provider for each of the repository's
 * eleven constructor dependencies. get resolves every provider and passes the values to
 * newInstance, which calls the constructor directly. create wires a factory from providers without
 * resolving anything yet. The metadata annotations record scope and qualifier facts about the
 * binding for Dagger; they do not change what get does.
 */
package com.zendeno.tracking.parcelboxsendreturn.repository;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.JalleVanConfigRepository;
import com.zendeno.ost.api.OstApiEnvironment;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.sybetra.repository.SybeTraRepository;
import com.zendeno.obletia.ObletiaSyncRepository;
import com.zendeno.obletia.network.ObletiaApiService;
import com.zendeno.tracking.parcelboxsendreturn.repository.remote.JallevanRemoteDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The binding is marked singleton and one dependency carries the application-context qualifier.
 * That is metadata only: get itself builds a new repository on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class JalleVanReturnRepository_Factory implements Factory<JalleVanReturnRepository> {
  // Providers are stored instead of values, so construction resolves nothing and each get asks
  // every provider afresh.
  private final Provider<Context> contextProvider;

  private final Provider<JallevanRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ReservationDbManager> reservationDbManagerProvider;

  private final Provider<SybeTraRepository> sybeTraRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider;

  private final Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider;

  private final Provider<ObletiaApiService> obletiaApiServiceProvider;

  private final Provider<OstApiEnvironment> ostApiEnvironmentProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  public JalleVanReturnRepository_Factory(Provider<Context> contextProvider,
      Provider<JallevanRemoteDataSource> remoteDataSourceProvider,
      Provider<ReservationDbManager> reservationDbManagerProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider,
      Provider<ObletiaApiService> obletiaApiServiceProvider,
      Provider<OstApiEnvironment> ostApiEnvironmentProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    // The constructor only stores the providers. Their order matches newInstance, because get
    // passes values by position.
    this.contextProvider = contextProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.reservationDbManagerProvider = reservationDbManagerProvider;
    this.sybeTraRepositoryProvider = sybeTraRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.jalleVanConfigRepositoryProvider = jalleVanConfigRepositoryProvider;
    this.obletiaSyncRepositoryProvider = obletiaSyncRepositoryProvider;
    this.ostOrdersRepositoryProvider = ostOrdersRepositoryProvider;
    this.obletiaApiServiceProvider = obletiaApiServiceProvider;
    this.ostApiEnvironmentProvider = ostApiEnvironmentProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
  }

  @Override
  public JalleVanReturnRepository get() {
    // Java evaluates the arguments left to right, so the providers are asked in declaration order,
    // from context to encrypted preferences. If any provider throws, the repository is not built.
    // Whether a value is shared or fresh depends on that provider's own binding.
    return newInstance(contextProvider.get(), remoteDataSourceProvider.get(), reservationDbManagerProvider.get(), sybeTraRepositoryProvider.get(), preferencesRepositoryProvider.get(), jalleVanConfigRepositoryProvider.get(), obletiaSyncRepositoryProvider.get(), ostOrdersRepositoryProvider.get(), obletiaApiServiceProvider.get(), ostApiEnvironmentProvider.get(), encryptedPreferencesRepositoryProvider.get());
  }

  public static JalleVanReturnRepository_Factory create(Provider<Context> contextProvider,
      Provider<JallevanRemoteDataSource> remoteDataSourceProvider,
      Provider<ReservationDbManager> reservationDbManagerProvider,
      Provider<SybeTraRepository> sybeTraRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<JalleVanConfigRepository> jalleVanConfigRepositoryProvider,
      Provider<ObletiaSyncRepository> obletiaSyncRepositoryProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider,
      Provider<ObletiaApiService> obletiaApiServiceProvider,
      Provider<OstApiEnvironment> ostApiEnvironmentProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider) {
    // A static entry point that returns a new factory. Nothing is resolved until get is called on
    // it.
    return new JalleVanReturnRepository_Factory(contextProvider, remoteDataSourceProvider, reservationDbManagerProvider, sybeTraRepositoryProvider, preferencesRepositoryProvider, jalleVanConfigRepositoryProvider, obletiaSyncRepositoryProvider, ostOrdersRepositoryProvider, obletiaApiServiceProvider, ostApiEnvironmentProvider, encryptedPreferencesRepositoryProvider);
  }

  public static JalleVanReturnRepository newInstance(Context context,
      JallevanRemoteDataSource remoteDataSource, ReservationDbManager reservationDbManager,
      SybeTraRepository sybeTraRepository,
      PreferencesRepository preferencesRepository,
      JalleVanConfigRepository jalleVanConfigRepository, ObletiaSyncRepository obletiaSyncRepository,
      OstOrdersRepository<OstSeOrderItem> ostOrdersRepository, ObletiaApiService obletiaApiService,
      OstApiEnvironment ostApiEnvironment,
      EncryptedPreferencesRepository encryptedPreferencesRepository) {
    // Builds the repository straight from ready-made values and skips every provider, with no
    // checks of its own on the arguments.
    return new JalleVanReturnRepository(context, remoteDataSource, reservationDbManager, sybeTraRepository, preferencesRepository, jalleVanConfigRepository, obletiaSyncRepository, ostOrdersRepository, obletiaApiService, ostApiEnvironment, encryptedPreferencesRepository);
  }
}
