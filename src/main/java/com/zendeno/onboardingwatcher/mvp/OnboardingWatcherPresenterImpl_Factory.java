/*
 * Supplies OnboardingWatcherPresenterImpl from an OnboardingWatcherModel provider, so the
 * presenter receives the model only through its interface type. Each get() fetches the model and
 * constructs a new presenter. The fragment scope recorded on the class is applied by the
 * component, not here.
 */
package com.zendeno.onboardingwatcher.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class OnboardingWatcherPresenterImpl_Factory implements Factory<OnboardingWatcherPresenterImpl> {
  private final Provider<OnboardingWatcherModel> modelProvider;

  public OnboardingWatcherPresenterImpl_Factory(Provider<OnboardingWatcherModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public OnboardingWatcherPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static OnboardingWatcherPresenterImpl_Factory create(
      Provider<OnboardingWatcherModel> modelProvider) {
    return new OnboardingWatcherPresenterImpl_Factory(modelProvider);
  }

  /**
   * Direct construction for a caller that already holds a model; get() also goes through here.
   */
  public static OnboardingWatcherPresenterImpl newInstance(OnboardingWatcherModel model) {
    return new OnboardingWatcherPresenterImpl(model);
  }
}
