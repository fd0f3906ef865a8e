/*
 * Builds SydatixTutorialRegisterModelImpl instances, each wired to a credentials repository. get
 * pulls the repository from its provider on every call and passes it to newInstance, the plain
 * constructor call that other generated code can also use directly.
 */
package com.zendeno.tutorial.sydatix.mvp;

import com.zendeno.sydatix.common.repositories.SydatixCredentialsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the fragment scope as metadata; the factory itself caches nothing, so keeping one
 * instance per fragment is left to whatever wraps this factory.
 */
@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "deprecation"
})
public final class SydatixTutorialRegisterModelImpl_Factory implements Factory<SydatixTutorialRegisterModelImpl> {
  private final Provider<SydatixCredentialsRepository> repositoryProvider;

  public SydatixTutorialRegisterModelImpl_Factory(
      Provider<SydatixCredentialsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SydatixTutorialRegisterModelImpl get() {
    return newInstance(repositoryProvider.get());
  }

  public static SydatixTutorialRegisterModelImpl_Factory create(
      Provider<SydatixCredentialsRepository> repositoryProvider) {
    return new SydatixTutorialRegisterModelImpl_Factory(repositoryProvider);
  }

  public static SydatixTutorialRegisterModelImpl newInstance(
      SydatixCredentialsRepository repository) {
    return new SydatixTutorialRegisterModelImpl(repository);
  }
}
