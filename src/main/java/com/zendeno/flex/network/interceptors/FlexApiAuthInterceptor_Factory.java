/*
 * Dagger factory that builds a FlexApiAuthInterceptor from a FlexCredentialsRepository resolved
 * through a Provider. get resolves the repository and passes it to newInstance, which calls the
 * constructor. No built instance is kept, so this class does not enforce the singleton scope named
 * in the metadata.
 */
package com.zendeno.flex.network.interceptors;

import com.zendeno.flex.network.FlexCredentialsRepository;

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
public final class FlexApiAuthInterceptor_Factory implements Factory<FlexApiAuthInterceptor> {
 private final Provider<FlexCredentialsRepository> repositoryProvider;

 public FlexApiAuthInterceptor_Factory(Provider<FlexCredentialsRepository> repositoryProvider) {
  this.repositoryProvider = repositoryProvider;
 }

 @Override 
 public FlexApiAuthInterceptor get() {
  // Each call builds a new interceptor.
  return newInstance(repositoryProvider.get());
 }

 public static FlexApiAuthInterceptor_Factory create(
     Provider<FlexCredentialsRepository> repositoryProvider) {
  return new FlexApiAuthInterceptor_Factory(repositoryProvider);
 }

 public static FlexApiAuthInterceptor newInstance(FlexCredentialsRepository repository) {
  return new FlexApiAuthInterceptor(repository);
 }
}
