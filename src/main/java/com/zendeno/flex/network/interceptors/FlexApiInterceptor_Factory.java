/*
 * Dagger factory that builds a FlexApiInterceptor from a FlexApiEnvironment resolved through a
 * Provider. get resolves the environment and passes it to newInstance, which calls the
 * constructor, and create only wraps a provider. No built instance is kept here, so this class
 * does not enforce the singleton scope named in the metadata.
 */
package com.zendeno.flex.network.interceptors;

import com.zendeno.flex.network.apiservice.FlexApiEnvironment;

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
public final class FlexApiInterceptor_Factory implements Factory<FlexApiInterceptor> {
 private final Provider<FlexApiEnvironment> environmentProvider;

 public FlexApiInterceptor_Factory(Provider<FlexApiEnvironment> environmentProvider) {
  this.environmentProvider = environmentProvider;
 }

 @Override 
 public FlexApiInterceptor get() {
  return newInstance(environmentProvider.get());
 }

 public static FlexApiInterceptor_Factory create(
     Provider<FlexApiEnvironment> environmentProvider) {
  return new FlexApiInterceptor_Factory(environmentProvider);
 }

 // Lets a caller that already has an environment build the interceptor without going through a
 // provider.
 public static FlexApiInterceptor newInstance(FlexApiEnvironment environment) {
  return new FlexApiInterceptor(environment);
 }
}
