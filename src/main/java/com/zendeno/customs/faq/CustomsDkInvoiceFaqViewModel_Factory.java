/*
 * Builds CustomsDkInvoiceFaqViewModel objects for Dagger. The factory keeps a provider for the FAQ
 * article state holder, and each get draws one value from it and hands it to newInstance. Callers
 * that already hold a state holder can call newInstance directly.
 */
package com.zendeno.customs.faq;

import com.zendeno.supportchat.faq.article.FaqArticleStateHolder;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast"
})
public final class CustomsDkInvoiceFaqViewModel_Factory implements Factory<CustomsDkInvoiceFaqViewModel> {
  // Nothing is fetched from this provider until get runs, so creating the factory does not create
  // a state holder.
  private final Provider<FaqArticleStateHolder> stateHolderProvider;

  public CustomsDkInvoiceFaqViewModel_Factory(Provider<FaqArticleStateHolder> stateHolderProvider) {
    this.stateHolderProvider = stateHolderProvider;
  }

  @Override
  public CustomsDkInvoiceFaqViewModel get() {
    // Each call builds a new view model, because this method keeps no instance.
    return newInstance(stateHolderProvider.get());
  }

  public static CustomsDkInvoiceFaqViewModel_Factory create(
      Provider<FaqArticleStateHolder> stateHolderProvider) {
    return new CustomsDkInvoiceFaqViewModel_Factory(stateHolderProvider);
  }

  public static CustomsDkInvoiceFaqViewModel newInstance(FaqArticleStateHolder stateHolder) {
    return new CustomsDkInvoiceFaqViewModel(stateHolder);
  }
}
