/*
 * Assembles ChooseServicePointViewModel from four dependencies: the flex state holder, the
 * analytics state holder, the service-point repository and the feature-toggle repository. The
 * constructor or create() stores one Provider per dependency. get() then asks each Provider for a
 * value and hands the values to newInstance(), which passes them in the same order to the
 * view-model constructor. The scope metadata is empty, so no scope is declared and every get()
 * yields a new view model.
 */
package com.zendeno.flex.chooseservicepoint;

import com.zendeno.flex.analytics.FlexAnalyticsStateHolder;
import com.zendeno.flex.apidata.FlexStateHolder;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChooseServicePointViewModel_Factory implements Factory<ChooseServicePointViewModel> {
  /**
   * Providers are kept instead of values so that each get() fetches its dependencies from the
   * graph at that moment.
   */
  private final Provider<FlexStateHolder> stateHolderProvider;

  private final Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider;

  private final Provider<DeliveryToOptionalServicePointRepository> servicePointRepositoryProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  public ChooseServicePointViewModel_Factory(Provider<FlexStateHolder> stateHolderProvider,
      Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider,
      Provider<DeliveryToOptionalServicePointRepository> servicePointRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.analyticsStateHolderProvider = analyticsStateHolderProvider;
    this.servicePointRepositoryProvider = servicePointRepositoryProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  @Override
  public ChooseServicePointViewModel get() {
    // Arguments are resolved left to right and must match the order of newInstance() and the
    // view-model constructor; since all four types differ, a swapped order fails to compile.
    return newInstance(stateHolderProvider.get(), analyticsStateHolderProvider.get(), servicePointRepositoryProvider.get(), featureToggleRepositoryProvider.get());
  }

  public static ChooseServicePointViewModel_Factory create(
      Provider<FlexStateHolder> stateHolderProvider,
      Provider<FlexAnalyticsStateHolder> analyticsStateHolderProvider,
      Provider<DeliveryToOptionalServicePointRepository> servicePointRepositoryProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new ChooseServicePointViewModel_Factory(stateHolderProvider, analyticsStateHolderProvider, servicePointRepositoryProvider, featureToggleRepositoryProvider);
  }

  public static ChooseServicePointViewModel newInstance(FlexStateHolder stateHolder,
      FlexAnalyticsStateHolder analyticsStateHolder,
      DeliveryToOptionalServicePointRepository servicePointRepository,
      FeatureToggleRepository featureToggleRepository) {
    return new ChooseServicePointViewModel(stateHolder, analyticsStateHolder, servicePointRepository, featureToggleRepository);
  }
}
