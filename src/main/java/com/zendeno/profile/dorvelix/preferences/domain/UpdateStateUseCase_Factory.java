/*
 * Supplies UpdateStateUseCase with a DorvelixRepository. The repository provider is stored at
 * construction and queried on each get(), and the result is passed to the use case constructor via
 * newInstance.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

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
public final class UpdateStateUseCase_Factory implements Factory<UpdateStateUseCase> {
  private final Provider<DorvelixRepository> dorvelixRepositoryProvider;

  public UpdateStateUseCase_Factory(
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    this.dorvelixRepositoryProvider = dorvelixRepositoryProvider;
  }

  @Override
  public UpdateStateUseCase get() {
    // Creates a new use case per call. GetStateUseCase's factory takes a provider of this type, so
    // each GetStateUseCase gets its own UpdateStateUseCase unless that binding is scoped.
    return newInstance(dorvelixRepositoryProvider.get());
  }

  public static UpdateStateUseCase_Factory create(
      Provider<DorvelixRepository> dorvelixRepositoryProvider) {
    return new UpdateStateUseCase_Factory(dorvelixRepositoryProvider);
  }

  public static UpdateStateUseCase newInstance(DorvelixRepository dorvelixRepository) {
    return new UpdateStateUseCase(dorvelixRepository);
  }
}
