/*
 * Builds PickupAtServicePointMapModelImpl objects from four providers: the state holder,
 * SydatixCredentialsRepository, GmapsDirectionsRepository and TrackingDatabase. create wraps the
 * providers, get resolves all four in that order and passes them to newInstance, and newInstance
 * calls the model constructor directly. The model is recorded as fragment scoped while the state
 * holder factory is marked singleton, so when those scopes are applied, models in different
 * fragments can receive the same state holder.
 */
package com.zendeno.tracking.details.fragment.pickupatservicepointmap.mvp;

import com.zendeno.net.gmapsapi.GmapsDirectionsRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;
import com.zendeno.tracking.details.fragment.pickupatservicepointmap.PickupAtServicePointMapStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class PickupAtServicePointMapModelImpl_Factory implements Factory<PickupAtServicePointMapModelImpl> {
  /**
   * The state holder is passed in rather than created here, so data kept in it can outlive a
   * single model instance when its binding is shared.
   */
  private final Provider<PickupAtServicePointMapStateHolder> stateHolderProvider;

  private final Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider;

  private final Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  public PickupAtServicePointMapModelImpl_Factory(
      Provider<PickupAtServicePointMapStateHolder> stateHolderProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    this.stateHolderProvider = stateHolderProvider;
    this.sydatixCredentialsRepositoryProvider = sydatixCredentialsRepositoryProvider;
    this.gmapsDirectionsRepositoryProvider = gmapsDirectionsRepositoryProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
  }

  /**
   * Resolves the providers in field order; a provider that throws stops construction before the
   * model constructor runs.
   */
  @Override
  public PickupAtServicePointMapModelImpl get() {
    return newInstance(stateHolderProvider.get(), sydatixCredentialsRepositoryProvider.get(), gmapsDirectionsRepositoryProvider.get(), trackingDatabaseProvider.get());
  }

  public static PickupAtServicePointMapModelImpl_Factory create(
      Provider<PickupAtServicePointMapStateHolder> stateHolderProvider,
      Provider<SydatixCredentialsRepository> sydatixCredentialsRepositoryProvider,
      Provider<GmapsDirectionsRepository> gmapsDirectionsRepositoryProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider) {
    return new PickupAtServicePointMapModelImpl_Factory(stateHolderProvider, sydatixCredentialsRepositoryProvider, gmapsDirectionsRepositoryProvider, trackingDatabaseProvider);
  }

  /**
   * The argument order must match the model constructor, because the parameters are passed by
   * position.
   */
  public static PickupAtServicePointMapModelImpl newInstance(
      PickupAtServicePointMapStateHolder stateHolder,
      SydatixCredentialsRepository sydatixCredentialsRepository,
      GmapsDirectionsRepository gmapsDirectionsRepository, TrackingDatabase trackingDatabase) {
    return new PickupAtServicePointMapModelImpl(stateHolder, sydatixCredentialsRepository, gmapsDirectionsRepository, trackingDatabase);
  }
}
