/*
 * Supplies OstSeLetterCodeListViewModel instances for Dagger from three providers: a
 * SavedStateHandle, a Context and the orders repository for OstSeOrderItem. get() draws one value
 * from each provider and forwards them by position to newInstance, which calls the view model
 * constructor. create() is the static way to obtain the factory itself.
 */
package com.zendeno.ost.lettercode.se.list;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded here. The qualifier metadata names Hilt's ApplicationContext, which marks
 * the Context dependency as the application-level one.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstSeLetterCodeListViewModel_Factory implements Factory<OstSeLetterCodeListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  private final Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider;

  public OstSeLetterCodeListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OstSeLetterCodeListViewModel get() {
    // The argument order must match the constructor: saved state handle, then context, then
    // repository. Each call takes a fresh value from every provider.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), repositoryProvider.get());
  }

  public static OstSeLetterCodeListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    return new OstSeLetterCodeListViewModel_Factory(savedStateHandleProvider, contextProvider, repositoryProvider);
  }

  // This is static so the view model can be built directly when all three dependencies are already
  // available.
  public static OstSeLetterCodeListViewModel newInstance(SavedStateHandle savedStateHandle,
      Context context, OstOrdersRepository<OstSeOrderItem> repository) {
    return new OstSeLetterCodeListViewModel(savedStateHandle, context, repository);
  }
}
