/*
 * Assembles TrackingModelImpl from eight dependencies drawn from providers. get() resolves every
 * provider in constructor order and passes the results to newInstance, which calls the
 * TrackingModelImpl constructor; create() only stores the providers. TrackingCommonRepository is
 * requested twice: once for the commonRepository parameter and once for the parameter named
 * shipmentCountRepository. The model therefore receives two separately obtained references of the
 * same type.
 */
package com.zendeno.tracking.fragment.mvp;

import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.common.repository.TrackingTabStateHolder;
import com.zendeno.tracking.fragment.SwipeToRefreshUtils;
import com.zendeno.tracking.list.repository.TrackingListRepository;
import com.zendeno.tracking.repository.TrackingUserDataRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The FragmentScoped tag ties this binding to one fragment component, unlike the Singleton-scoped
 * repository factories; the factory itself still builds a new model on each get() call.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class TrackingModelImpl_Factory implements Factory<TrackingModelImpl> {
  /**
   * Fields are kept in constructor parameter order so that get() can forward them by position.
   */
  private final Provider<TrackingListRepository> listRepositoryProvider;

  private final Provider<TrackingUserDataRepository> userDataRepositoryProvider;

  private final Provider<TrackingCommonRepository> commonRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<TrackingListStateHolder> listStateHolderProvider;

  private final Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider;

  /**
   * A second provider for the same TrackingCommonRepository type; its value becomes the
   * shipmentCountRepository argument. Whether both providers return one shared object depends on
   * how the component scopes that binding, which this class does not control.
   */
  private final Provider<TrackingCommonRepository> commonRepositoryProvider2;

  private final Provider<TrackingTabStateHolder> tabStateHolderProvider;

  public TrackingModelImpl_Factory(Provider<TrackingListRepository> listRepositoryProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider2,
      Provider<TrackingTabStateHolder> tabStateHolderProvider) {
    this.listRepositoryProvider = listRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.listStateHolderProvider = listStateHolderProvider;
    this.swipeToRefreshUtilsProvider = swipeToRefreshUtilsProvider;
    this.commonRepositoryProvider2 = commonRepositoryProvider2;
    this.tabStateHolderProvider = tabStateHolderProvider;
  }

  @Override
  public TrackingModelImpl get() {
    // Each call resolves all eight providers anew, in declaration order; if one throws, the later
    // providers are not queried and no model is built.
    return newInstance(listRepositoryProvider.get(), userDataRepositoryProvider.get(), commonRepositoryProvider.get(), preferencesProvider.get(), listStateHolderProvider.get(), swipeToRefreshUtilsProvider.get(), commonRepositoryProvider2.get(), tabStateHolderProvider.get());
  }

  public static TrackingModelImpl_Factory create(
      Provider<TrackingListRepository> listRepositoryProvider,
      Provider<TrackingUserDataRepository> userDataRepositoryProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider2,
      Provider<TrackingTabStateHolder> tabStateHolderProvider) {
    return new TrackingModelImpl_Factory(listRepositoryProvider, userDataRepositoryProvider, commonRepositoryProvider, preferencesProvider, listStateHolderProvider, swipeToRefreshUtilsProvider, commonRepositoryProvider2, tabStateHolderProvider);
  }

  /**
   * Arguments map by position: the third becomes commonRepository and the seventh becomes
   * shipmentCountRepository. Both have the same type, so swapping those two providers in create()
   * would still compile but would silently exchange the two repositories inside the model.
   */
  public static TrackingModelImpl newInstance(TrackingListRepository listRepository,
      TrackingUserDataRepository userDataRepository, TrackingCommonRepository commonRepository,
      CommonPreferences preferences, TrackingListStateHolder listStateHolder,
      SwipeToRefreshUtils swipeToRefreshUtils,
      TrackingCommonRepository shipmentCountRepository, TrackingTabStateHolder tabStateHolder) {
    return new TrackingModelImpl(listRepository, userDataRepository, commonRepository, preferences, listStateHolder, swipeToRefreshUtils, shipmentCountRepository, tabStateHolder);
  }
}
