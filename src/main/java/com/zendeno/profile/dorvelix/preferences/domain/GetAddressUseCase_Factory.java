/*
 * Supplies GetAddressUseCase objects, which need no dependencies. create() hands back one shared
 * factory, while get() still builds a new use case on every call.
 */
package com.zendeno.profile.dorvelix.preferences.domain;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetAddressUseCase_Factory implements Factory<GetAddressUseCase> {
  @Override
  public GetAddressUseCase get() {
    return newInstance();
  }

  public static GetAddressUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetAddressUseCase newInstance() {
    return new GetAddressUseCase();
  }

  // The JVM initializes INSTANCE only when create() first touches this holder, and class
  // initialization runs once even under concurrent calls.
  private static final class InstanceHolder {
    private static final GetAddressUseCase_Factory INSTANCE = new GetAddressUseCase_Factory();
  }
}
