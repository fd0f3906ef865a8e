/*
 * Creates CustomsDkFinalizePaymentViewModel instances for Dagger from four dependencies: a
 * coroutine scope, an Android Context, a CustomsDkStateHolder and a CustomsRepository. get()
 * resolves each one from its stored provider and passes them to newInstance in constructor order.
 * Nothing is cached, so each call yields a new view model. The QualifierMetadata annotation
 * records the ApplicationScope and ApplicationContext qualifiers on the injected dependencies.
 */
package com.zendeno.customs.ui.finalize;

import android.content.Context;

import com.zendeno.customs.repositories.CustomsDkStateHolder;
import com.zendeno.customs.repositories.CustomsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata
@QualifierMetadata({
  "com.zendeno.dagger.ApplicationScope",
  "dagger.hilt.android.qualifiers.ApplicationContext"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CustomsDkFinalizePaymentViewModel_Factory implements Factory<CustomsDkFinalizePaymentViewModel> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CustomsDkStateHolder> stateHolderProvider;

  private final Provider<CustomsRepository> repositoryProvider;

  // The parameter order here, in create() and in newInstance() must match the view model
  // constructor; the four types differ, so a swap fails to compile rather than passing wrong
  // values.
  public CustomsDkFinalizePaymentViewModel_Factory(Provider<CoroutineScope> scopeProvider,
      Provider<Context> contextProvider, Provider<CustomsDkStateHolder> stateHolderProvider,
      Provider<CustomsRepository> repositoryProvider) {
    this.scopeProvider = scopeProvider;
    this.contextProvider = contextProvider;
    this.stateHolderProvider = stateHolderProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CustomsDkFinalizePaymentViewModel get() {
    // Java evaluates arguments left to right, so the scope is resolved first and the repository
    // last; a provider that throws stops the later ones from being called.
    return newInstance(scopeProvider.get(), contextProvider.get(), stateHolderProvider.get(), repositoryProvider.get());
  }

  public static CustomsDkFinalizePaymentViewModel_Factory create(
      Provider<CoroutineScope> scopeProvider, Provider<Context> contextProvider,
      Provider<CustomsDkStateHolder> stateHolderProvider,
      Provider<CustomsRepository> repositoryProvider) {
    return new CustomsDkFinalizePaymentViewModel_Factory(scopeProvider, contextProvider, stateHolderProvider, repositoryProvider);
  }

  public static CustomsDkFinalizePaymentViewModel newInstance(CoroutineScope scope, Context context,
      CustomsDkStateHolder stateHolder, CustomsRepository repository) {
    return new CustomsDkFinalizePaymentViewModel(scope, context, stateHolder, repository);
  }
}
