/*
 * Supplies ElleDorSetNameModelImpl objects to the dependency graph. get() asks the held provider
 * for an ElleDorStateHolder and passes it to newInstance, which runs the model's constructor. The
 * fragment-scope metadata sits on the class, yet the class caches nothing, so each get() call
 * builds a new model.
 */
package com.zendeno.tracking.search.setname.mvp;

import com.zendeno.tracking.search.state.ElleDorStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
public final class ElleDorSetNameModelImpl_Factory implements Factory<ElleDorSetNameModelImpl> {
  private final Provider<ElleDorStateHolder> holderProvider;

  public ElleDorSetNameModelImpl_Factory(Provider<ElleDorStateHolder> holderProvider) {
    this.holderProvider = holderProvider;
  }

  @Override
  public ElleDorSetNameModelImpl get() {
    // The holder is fetched on every call, so the scoping of the holder provider decides whether
    // separate models share one holder.
    return newInstance(holderProvider.get());
  }

  public static ElleDorSetNameModelImpl_Factory create(
      Provider<ElleDorStateHolder> holderProvider) {
    return new ElleDorSetNameModelImpl_Factory(holderProvider);
  }

  public static ElleDorSetNameModelImpl newInstance(ElleDorStateHolder holder) {
    return new ElleDorSetNameModelImpl(holder);
  }
}
