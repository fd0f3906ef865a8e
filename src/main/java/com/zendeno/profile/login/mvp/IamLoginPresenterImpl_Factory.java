/*
 * Dagger factory for the login presenter, which depends only on the login model. get pulls one
 * IamLoginModel from the provider and passes it to newInstance, which calls the presenter
 * constructor. The scope metadata records fragment scope, but the factory keeps no instance of its
 * own.
 */
package com.zendeno.profile.login.mvp;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class IamLoginPresenterImpl_Factory implements Factory<IamLoginPresenterImpl> {
  private final Provider<IamLoginModel> modelProvider;

  public IamLoginPresenterImpl_Factory(Provider<IamLoginModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public IamLoginPresenterImpl get() {
    return newInstance(modelProvider.get());
  }

  public static IamLoginPresenterImpl_Factory create(Provider<IamLoginModel> modelProvider) {
    return new IamLoginPresenterImpl_Factory(modelProvider);
  }

  public static IamLoginPresenterImpl newInstance(IamLoginModel model) {
    return new IamLoginPresenterImpl(model);
  }
}
