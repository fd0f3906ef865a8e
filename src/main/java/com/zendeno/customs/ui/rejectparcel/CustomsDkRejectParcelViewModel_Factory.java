/*
 * Builds the reject-parcel view model for the dependency graph from three providers: an
 * application context, a customs repository and a state holder. get() pulls one value from each
 * provider and passes them to the static newInstance, which calls the view model's constructor.
 * Each get() therefore yields a new view model, and since no scope is recorded, nothing here
 * caches it.
 */
package com.zendeno.customs.ui.rejectparcel;

import android.content.Context;

import com.zendeno.customs.repositories.CustomsDkStateHolder;
import com.zendeno.customs.repositories.CustomsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class CustomsDkRejectParcelViewModel_Factory implements Factory<CustomsDkRejectParcelViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomsRepository> repositoryProvider;

  private final Provider<CustomsDkStateHolder> holderProvider;

  public CustomsDkRejectParcelViewModel_Factory(Provider<Context> contextProvider,
      Provider<CustomsRepository> repositoryProvider,
      Provider<CustomsDkStateHolder> holderProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.holderProvider = holderProvider;
  }

  @Override
  public CustomsDkRejectParcelViewModel get() {
    // Java evaluates the arguments left to right, so the context, repository and holder providers
    // are each read exactly once per call, in that order.
    return newInstance(contextProvider.get(), repositoryProvider.get(), holderProvider.get());
  }

  /**
   * Only wraps the providers; no dependency is resolved until get() runs.
   */
  public static CustomsDkRejectParcelViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CustomsRepository> repositoryProvider,
      Provider<CustomsDkStateHolder> holderProvider) {
    return new CustomsDkRejectParcelViewModel_Factory(contextProvider, repositoryProvider, holderProvider);
  }

  /**
   * Static so the graph can build the view model from values it already holds, without a factory
   * instance.
   */
  public static CustomsDkRejectParcelViewModel newInstance(Context context,
      CustomsRepository repository, CustomsDkStateHolder holder) {
    return new CustomsDkRejectParcelViewModel(context, repository, holder);
  }
}
