/*
 * Builds FlexStateHolder objects for Dagger from a FlexCredentialsRepository. create() wraps the
 * repository Provider in a new factory, and each get() asks that Provider for a repository and
 * passes it to newInstance(), which calls the constructor. There is no shared factory instance,
 * because each factory holds its own Provider.
 */
package com.zendeno.flex.apidata;

import com.zendeno.flex.network.FlexCredentialsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class FlexStateHolder_Factory implements Factory<FlexStateHolder> {
  private final Provider<FlexCredentialsRepository> repositoryProvider;

  public FlexStateHolder_Factory(Provider<FlexCredentialsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public FlexStateHolder get() {
    // The repository is resolved at call time, not at construction, so whether holders share one
    // repository depends on how the Provider is scoped.
    return newInstance(repositoryProvider.get());
  }

  public static FlexStateHolder_Factory create(
      Provider<FlexCredentialsRepository> repositoryProvider) {
    return new FlexStateHolder_Factory(repositoryProvider);
  }

  public static FlexStateHolder newInstance(FlexCredentialsRepository repository) {
    return new FlexStateHolder(repository);
  }
}
