/*
 * Builds ProfileTalsaVikViewModel from a TalsaVikStateHolder. get() resolves the holder from the
 * provider on each call, and newInstance builds the view model directly from a given holder.
 */
package com.zendeno.profile.userpreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProfileTalsaVikViewModel_Factory implements Factory<ProfileTalsaVikViewModel> {
  /**
   * The holder has its own binding, which TalsaVikStateHolder_Factory marks Singleton, so separate
   * view model instances can receive the same holder.
   */
  private final Provider<TalsaVikStateHolder> holderProvider;

  public ProfileTalsaVikViewModel_Factory(
      Provider<TalsaVikStateHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public ProfileTalsaVikViewModel get() {
    return newInstance(holderProvider.get());
  }

  public static ProfileTalsaVikViewModel_Factory create(
      Provider<TalsaVikStateHolder> holderProvider) {
    return new ProfileTalsaVikViewModel_Factory(holderProvider);
  }

  public static ProfileTalsaVikViewModel newInstance(TalsaVikStateHolder holder) {
    return new ProfileTalsaVikViewModel(holder);
  }
}
