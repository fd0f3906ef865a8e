/*
 * Builds TrackingEmptyStateModelImpl from seven providers: the application context, a list state
 * holder, swipe-to-refresh helpers, and repositories for common tracking data, in-app messaging,
 * the tracking list and preferences. get resolves every provider on each call and forwards the
 * results to newInstance, which calls the constructor with them in the same order.
 */
package com.zendeno.tracking.emptystate.mvp;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.inappmessaging.InAppMessagingRepository;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;
import com.zendeno.tracking.common.repository.TrackingListStateHolder;
import com.zendeno.tracking.fragment.SwipeToRefreshUtils;
import com.zendeno.tracking.list.repository.TrackingListRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata only records the fragment scope. Keeping one instance per fragment is left to
 * the component that wraps this factory, since get itself always builds a new object.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TrackingEmptyStateModelImpl_Factory implements Factory<TrackingEmptyStateModelImpl> {
  /**
   * Per the qualifier metadata above, this provider supplies the application context rather than
   * an activity or fragment context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TrackingCommonRepository> commonRepositoryProvider;

  private final Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider;

  private final Provider<TrackingListRepository> trackingListRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TrackingListStateHolder> listStateHolderProvider;

  private final Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider;

  /**
   * The constructor only stores the providers; no dependency is resolved until get is called.
   */
  public TrackingEmptyStateModelImpl_Factory(Provider<Context> contextProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider) {
    this.contextProvider = contextProvider;
    this.commonRepositoryProvider = commonRepositoryProvider;
    this.inAppMessagingRepositoryProvider = inAppMessagingRepositoryProvider;
    this.trackingListRepositoryProvider = trackingListRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.listStateHolderProvider = listStateHolderProvider;
    this.swipeToRefreshUtilsProvider = swipeToRefreshUtilsProvider;
  }

  @Override
  public TrackingEmptyStateModelImpl get() {
    // Each call pulls a value from all seven providers, so any unscoped dependency is built afresh
    // for each model instance.
    return newInstance(contextProvider.get(), commonRepositoryProvider.get(), inAppMessagingRepositoryProvider.get(), trackingListRepositoryProvider.get(), preferencesRepositoryProvider.get(), listStateHolderProvider.get(), swipeToRefreshUtilsProvider.get());
  }

  public static TrackingEmptyStateModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<TrackingCommonRepository> commonRepositoryProvider,
      Provider<InAppMessagingRepository> inAppMessagingRepositoryProvider,
      Provider<TrackingListRepository> trackingListRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TrackingListStateHolder> listStateHolderProvider,
      Provider<SwipeToRefreshUtils> swipeToRefreshUtilsProvider) {
    return new TrackingEmptyStateModelImpl_Factory(contextProvider, commonRepositoryProvider, inAppMessagingRepositoryProvider, trackingListRepositoryProvider, preferencesRepositoryProvider, listStateHolderProvider, swipeToRefreshUtilsProvider);
  }

  /**
   * Static so callers holding ready dependencies can build a model without going through any
   * providers.
   */
  public static TrackingEmptyStateModelImpl newInstance(Context context,
      TrackingCommonRepository commonRepository,
      InAppMessagingRepository inAppMessagingRepository,
      TrackingListRepository trackingListRepository,
      PreferencesRepository preferencesRepository, TrackingListStateHolder listStateHolder,
      SwipeToRefreshUtils swipeToRefreshUtils) {
    return new TrackingEmptyStateModelImpl(context, commonRepository, inAppMessagingRepository, trackingListRepository, preferencesRepository, listStateHolder, swipeToRefreshUtils);
  }
}
