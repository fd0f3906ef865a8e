/*
 * Builds ProfileInfoPresenterImpl objects from a ProfileInfoModel provider. get() fetches a model
 * and hands it to the constructor through newInstance, so each call creates a new presenter.
 */
package com.zendeno.profile.statistics.info.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileInfoPresenterImpl_Factory implements Factory<ProfileInfoPresenterImpl> {
  private final Provider<ProfileInfoModel> modelProvider;

  public ProfileInfoPresenterImpl_Factory(Provider<ProfileInfoModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public ProfileInfoPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static ProfileInfoPresenterImpl_Factory create(
      Provider<ProfileInfoModel> modelProvider) {
    return new ProfileInfoPresenterImpl_Factory(modelProvider);
  }

  // Static, so callers that already hold a model can build a presenter without a factory or
  // provider. The model is passed to the constructor without any null check.
  public static ProfileInfoPresenterImpl newInstance(ProfileInfoModel model) {
    return new ProfileInfoPresenterImpl(model);
  }
}
