/*
 * Builds OstSeLetterCodeInstructionsModelImpl instances for Dagger, with Hilt's fragment scope
 * recorded in its metadata. The factory keeps one provider for the OstSeOrderItem orders
 * repository. Each get() pulls a repository from that provider and passes it to newInstance, which
 * calls the model constructor.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp;

import com.zendeno.ost.common.repositories.OstOrdersRepository;
import com.zendeno.ost.data.OstSeOrderItem;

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
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstSeLetterCodeInstructionsModelImpl_Factory implements Factory<OstSeLetterCodeInstructionsModelImpl> {
  private final Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider;

  public OstSeLetterCodeInstructionsModelImpl_Factory(
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OstSeLetterCodeInstructionsModelImpl get() {
    // The repository is asked for again on every call, and this factory caches nothing. Whether
    // the same repository object comes back depends on how that provider is bound.
    return newInstance(repositoryProvider.get());
  }

  public static OstSeLetterCodeInstructionsModelImpl_Factory create(
      Provider<OstOrdersRepository<OstSeOrderItem>> repositoryProvider) {
    return new OstSeLetterCodeInstructionsModelImpl_Factory(repositoryProvider);
  }

  // This is static so code that already holds a repository can build the model without going
  // through a factory instance.
  public static OstSeLetterCodeInstructionsModelImpl newInstance(
      OstOrdersRepository<OstSeOrderItem> repository) {
    return new OstSeLetterCodeInstructionsModelImpl(repository);
  }
}
