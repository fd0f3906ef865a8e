/*
 * Supplies DorvelixRepository to Dagger by wrapping a provider of DorvelixRepositoryImpl. get
 * takes an impl from that provider and passes it to
 * DorveLixModule.INSTANCE.providesDorvelixRepository, and the result must not be null.
 */
package com.zendeno.profile.dorvelix;

import com.zendeno.profile.dorvelix.repository.DorvelixRepository;
import com.zendeno.profile.dorvelix.repository.DorvelixRepositoryImpl;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class DorveLixModule_ProvidesDorvelixRepositoryFactory implements Factory<DorvelixRepository> {
  private final Provider<DorvelixRepositoryImpl> implProvider;

  public DorveLixModule_ProvidesDorvelixRepositoryFactory(
      Provider<DorvelixRepositoryImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public DorvelixRepository get() {
    // Each call asks implProvider again, so whether callers share one impl depends on how that
    // provider is scoped.
    return providesDorvelixRepository(implProvider.get());
  }

  public static DorveLixModule_ProvidesDorvelixRepositoryFactory create(
      Provider<DorvelixRepositoryImpl> implProvider) {
    return new DorveLixModule_ProvidesDorvelixRepositoryFactory(implProvider);
  }

  public static DorvelixRepository providesDorvelixRepository(
      DorvelixRepositoryImpl impl) {
    // checkNotNullFromProvides throws if the module method returns null, so a null binding fails
    // here instead of at an injection site.
    return Preconditions.checkNotNullFromProvides(DorveLixModule.INSTANCE.providesDorvelixRepository(impl));
  }
}
