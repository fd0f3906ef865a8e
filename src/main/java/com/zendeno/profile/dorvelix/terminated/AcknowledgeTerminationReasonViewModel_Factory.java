/*
 * Supplies AcknowledgeTerminationReasonViewModel instances for injection, each built around a
 * DorvelixRepository taken from the stored provider. get resolves the repository on every call and
 * hands it to newInstance, which invokes the constructor, so each call returns a new view model
 * instead of a cached one. create wraps a repository provider in a new factory.
 */
package com.zendeno.profile.dorvelix.terminated;

import com.zendeno.profile.dorvelix.repository.DorvelixRepository;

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
    "KotlinInternalInJava"
})
public final class AcknowledgeTerminationReasonViewModel_Factory implements Factory<AcknowledgeTerminationReasonViewModel> {
  private final Provider<DorvelixRepository> repositoryProvider;

  public AcknowledgeTerminationReasonViewModel_Factory(
      Provider<DorvelixRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AcknowledgeTerminationReasonViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static AcknowledgeTerminationReasonViewModel_Factory create(
      Provider<DorvelixRepository> repositoryProvider) {
    return new AcknowledgeTerminationReasonViewModel_Factory(repositoryProvider);
  }

  // Static route to the constructor, for use without a factory instance when the repository is
  // already available.
  public static AcknowledgeTerminationReasonViewModel newInstance(
      DorvelixRepository repository) {
    return new AcknowledgeTerminationReasonViewModel(repository);
  }
}
