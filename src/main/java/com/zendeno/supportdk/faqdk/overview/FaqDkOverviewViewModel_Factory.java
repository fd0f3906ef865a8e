/*
 * Creates FaqDkOverviewViewModel for Dagger by reading a FaqRepository from the stored provider on
 * each get() call and passing it to the constructor through newInstance. With no scope recorded,
 * each get() produces a separate view model. Whether the repository is shared depends on the
 * repository's own binding.
 */
package com.zendeno.supportdk.faqdk.overview;

import com.zendeno.supportchat.ixmerel.FaqRepository;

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
    "rawtypes"
})
public final class FaqDkOverviewViewModel_Factory implements Factory<FaqDkOverviewViewModel> {
  private final Provider<FaqRepository> repositoryProvider;

  public FaqDkOverviewViewModel_Factory(Provider<FaqRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FaqDkOverviewViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static FaqDkOverviewViewModel_Factory create(
      Provider<FaqRepository> repositoryProvider) {
    return new FaqDkOverviewViewModel_Factory(repositoryProvider);
  }

  // Lets callers build the view model directly from a repository they already hold, with no
  // provider involved.
  public static FaqDkOverviewViewModel newInstance(FaqRepository repository) {
    return new FaqDkOverviewViewModel(repository);
  }
}
