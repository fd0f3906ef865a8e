/*
 * Assembles TrackingCommonRepositoryImpl from sixteen collaborators: preference stores, several
 * tracking db managers, caches, an api service, order, account and feature-toggle repositories.
 * The factory holds one provider per collaborator. get resolves all sixteen providers in a fixed
 * order and hands the values to newInstance, the one place that calls the repository constructor.
 * The constructor, create, get and newInstance all pass these dependencies by position. Adding,
 * removing or reordering one therefore means editing all four lists together in the same order.
 */
package com.zendeno.repositories;

import com.zendeno.sysalor.db.SysaLorDbManager;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.flex.network.apiservice.FlexApiService;
import com.zendeno.jsoncache.remoteconfig.SenderInfoCache;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.manageaccount.ManageAccountDelegateListModel;
import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.syncer.RefreshRepository;
import com.zendeno.tracking.details.repository.TrackingDetailsDbManager;
import com.zendeno.tracking.list.repository.TrackingListDbManager;
import com.zendeno.tracking.parcelboxsendreturn.reservation.OutgoingPackageDbManager;
import com.zendeno.tracking.repository.TrackingRepository;
import com.zendeno.tracking.repository.bff.BffDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
public final class TrackingCommonRepositoryImpl_Factory implements Factory<TrackingCommonRepositoryImpl> {
  // Each dependency is held as a provider rather than a value, so none of the sixteen objects is
  // created or fetched until get runs.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<TrackingListDbManager> trackingListDbManagerProvider;

  private final Provider<SenderInfoCache> senderInfoCacheProvider;

  private final Provider<TrackingRepository> trackingRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<FlexApiService> flexApiServiceProvider;

  private final Provider<RefreshRepository> refreshRepositoryProvider;

  private final Provider<BffDbManager> bffDbManagerProvider;

  private final Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider;

  // The element type is fixed to OstSeOrderItem here, in the constructor, in create and in
  // newInstance. Changing it means editing all four signatures together.
  private final Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider;

  private final Provider<ManageAccountDelegateListModel> manageAccountDelegateListModelProvider;

  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  private final Provider<OutgoingPackageDbManager> outgoingPackageDbManagerProvider;

  private final Provider<SysaLorDbManager> sysaLorDbManagerProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public TrackingCommonRepositoryImpl_Factory(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<FlexApiService> flexApiServiceProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider,
      Provider<ManageAccountDelegateListModel> manageAccountDelegateListModelProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<OutgoingPackageDbManager> outgoingPackageDbManagerProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    // Only assignments happen here: no provider is called and no argument is checked. Building the
    // factory resolves nothing, and a null provider surfaces only later as a failure inside get.
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.trackingListDbManagerProvider = trackingListDbManagerProvider;
    this.senderInfoCacheProvider = senderInfoCacheProvider;
    this.trackingRepositoryProvider = trackingRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.flexApiServiceProvider = flexApiServiceProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
    this.bffDbManagerProvider = bffDbManagerProvider;
    this.trackingDetailsDbManagerProvider = trackingDetailsDbManagerProvider;
    this.ostOrdersRepositoryProvider = ostOrdersRepositoryProvider;
    this.manageAccountDelegateListModelProvider = manageAccountDelegateListModelProvider;
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
    this.outgoingPackageDbManagerProvider = outgoingPackageDbManagerProvider;
    this.sysaLorDbManagerProvider = sysaLorDbManagerProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public TrackingCommonRepositoryImpl get() {
    // Arguments are evaluated left to right, so one call queries sixteen providers,
    // preferencesRepositoryProvider first and featureToggleRepositoryProvider last, then makes one
    // constructor call. If the eleventh provider, ostOrdersRepositoryProvider, throws, the first
    // ten have already been queried and the repository is not built. Nothing is cached, so a
    // second get call repeats all sixteen lookups and returns a distinct repository, even though
    // the scope metadata names Singleton.
    return newInstance(preferencesRepositoryProvider.get(), commonPreferencesProvider.get(), trackingListDbManagerProvider.get(), senderInfoCacheProvider.get(), trackingRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), flexApiServiceProvider.get(), refreshRepositoryProvider.get(), bffDbManagerProvider.get(), trackingDetailsDbManagerProvider.get(), ostOrdersRepositoryProvider.get(), manageAccountDelegateListModelProvider.get(), dorvelixRepositoryProvider.get(), outgoingPackageDbManagerProvider.get(), sysaLorDbManagerProvider.get(), featureToggleRepositoryProvider.get());
  }

  // Static entry point with the same parameter order as the constructor. It only forwards, so its
  // order must stay identical to the constructor's for each provider to land in the right field.
  public static TrackingCommonRepositoryImpl_Factory create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<TrackingListDbManager> trackingListDbManagerProvider,
      Provider<SenderInfoCache> senderInfoCacheProvider,
      Provider<TrackingRepository> trackingRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<FlexApiService> flexApiServiceProvider,
      Provider<RefreshRepository> refreshRepositoryProvider,
      Provider<BffDbManager> bffDbManagerProvider,
      Provider<TrackingDetailsDbManager> trackingDetailsDbManagerProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> ostOrdersRepositoryProvider,
      Provider<ManageAccountDelegateListModel> manageAccountDelegateListModelProvider,
      Provider<DorvelixRepository> dorvelixRepositoryProvider,
      Provider<OutgoingPackageDbManager> outgoingPackageDbManagerProvider,
      Provider<SysaLorDbManager> sysaLorDbManagerProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new TrackingCommonRepositoryImpl_Factory(preferencesRepositoryProvider, commonPreferencesProvider, trackingListDbManagerProvider, senderInfoCacheProvider, trackingRepositoryProvider, encryptedPreferencesRepositoryProvider, flexApiServiceProvider, refreshRepositoryProvider, bffDbManagerProvider, trackingDetailsDbManagerProvider, ostOrdersRepositoryProvider, manageAccountDelegateListModelProvider, dorvelixRepositoryProvider, outgoingPackageDbManagerProvider, sysaLorDbManagerProvider, featureToggleRepositoryProvider);
  }

  // Builds the repository straight from sixteen ready objects and bypasses every provider. get
  // relies on this method, so a change to the repository constructor's parameters must be mirrored
  // here and in get's argument list.
  public static TrackingCommonRepositoryImpl newInstance(
      PreferencesRepository preferencesRepository, CommonPreferences commonPreferences,
      TrackingListDbManager trackingListDbManager, SenderInfoCache senderInfoCache,
      TrackingRepository trackingRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      FlexApiService flexApiService, RefreshRepository refreshRepository, BffDbManager bffDbManager,
      TrackingDetailsDbManager trackingDetailsDbManager,
      OstOrdersRepository<OstSeOrderItem> ostOrdersRepository,
      ManageAccountDelegateListModel manageAccountDelegateListModel,
      DorvelixRepository dorvelixRepository,
      OutgoingPackageDbManager outgoingPackageDbManager, SysaLorDbManager sysaLorDbManager,
      FeatureToggleRepository featureToggleRepository) {
    return new TrackingCommonRepositoryImpl(preferencesRepository, commonPreferences, trackingListDbManager, senderInfoCache, trackingRepository, encryptedPreferencesRepository, flexApiService, refreshRepository, bffDbManager, trackingDetailsDbManager, ostOrdersRepository, manageAccountDelegateListModel, dorvelixRepository, outgoingPackageDbManager, sysaLorDbManager, featureToggleRepository);
  }
}
