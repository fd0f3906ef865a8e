/*
 * Builds BottomTabPresenterImpl from a single BottomTabModel provider and asks that provider for a
 * model each time get() runs.
 */
package com.zendeno.main.mvp;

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
public final class BottomTabPresenterImpl_Factory implements Factory<BottomTabPresenterImpl> {
  private final Provider<BottomTabModel> modelProvider;

  public BottomTabPresenterImpl_Factory(Provider<BottomTabModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public BottomTabPresenterImpl get() {
    // The presenter depends on the BottomTabModel interface, so the binding behind modelProvider
    // decides which implementation it receives.
    return newInstance(modelProvider.get());
  }

  public static BottomTabPresenterImpl_Factory create(Provider<BottomTabModel> modelProvider) {
    return new BottomTabPresenterImpl_Factory(modelProvider);
  }

  public static BottomTabPresenterImpl newInstance(BottomTabModel model) {
    return new BottomTabPresenterImpl(model);
  }
}
