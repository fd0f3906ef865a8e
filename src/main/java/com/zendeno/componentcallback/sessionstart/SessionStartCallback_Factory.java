/*
 * Supplies SessionStartCallback objects to Dagger, handing each one the UserPropertyRepository
 * taken from its provider. create wraps a provider in a factory, get resolves the provider and
 * builds a callback, and newInstance builds a callback when the repository is already in hand.
 */
package com.zendeno.componentcallback.sessionstart;

import com.zendeno.common.analytics.userproperty.UserPropertyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SessionStartCallback_Factory implements Factory<SessionStartCallback> {
  private final Provider<UserPropertyRepository> repositoryProvider;

  public SessionStartCallback_Factory(Provider<UserPropertyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SessionStartCallback get() {
    // A new callback is built on every call, because the factory holds no instance.
    // Single-instance reuse rests on the Singleton scope recorded above being applied by the
    // component.
    return newInstance(repositoryProvider.get());
  }

  public static SessionStartCallback_Factory create(
      Provider<UserPropertyRepository> repositoryProvider) {
    return new SessionStartCallback_Factory(repositoryProvider);
  }

  public static SessionStartCallback newInstance(UserPropertyRepository repository) {
    return new SessionStartCallback(repository);
  }
}
