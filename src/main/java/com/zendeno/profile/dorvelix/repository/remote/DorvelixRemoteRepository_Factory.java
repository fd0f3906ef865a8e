/*
 * Builds DorvelixRemoteRepository from a DorvelixService and a CoroutineScope, both obtained from
 * their providers. The Singleton scope and the ApplicationScope qualifier are recorded only as
 * metadata. The factory itself makes a new repository on each get(), so sharing one instance is up
 * to the component.
 */
package com.zendeno.profile.dorvelix.repository.remote;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class DorvelixRemoteRepository_Factory implements Factory<DorvelixRemoteRepository> {
  private final Provider<DorvelixService> serviceProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public DorvelixRemoteRepository_Factory(Provider<DorvelixService> serviceProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.serviceProvider = serviceProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public DorvelixRemoteRepository get() {
    // The service is resolved before the scope, and both are fetched anew from their providers on
    // each call.
    return newInstance(serviceProvider.get(), scopeProvider.get());
  }

  public static DorvelixRemoteRepository_Factory create(
      Provider<DorvelixService> serviceProvider, Provider<CoroutineScope> scopeProvider) {
    return new DorvelixRemoteRepository_Factory(serviceProvider, scopeProvider);
  }

  public static DorvelixRemoteRepository newInstance(DorvelixService service,
      CoroutineScope scope) {
    return new DorvelixRemoteRepository(service, scope);
  }
}
