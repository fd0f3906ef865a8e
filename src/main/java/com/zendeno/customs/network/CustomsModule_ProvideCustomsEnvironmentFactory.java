/*
 * Exposes CustomsModule's provideCustomsEnvironment to Dagger. get reads the global API state from
 * its provider and passes it to the module's INSTANCE, and the static wrapper checks that the
 * result is not null.
 */
package com.zendeno.customs.network;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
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
public final class CustomsModule_ProvideCustomsEnvironmentFactory implements Factory<CustomsApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public CustomsModule_ProvideCustomsEnvironmentFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public CustomsApiEnvironment get() {
    return provideCustomsEnvironment(globalApiStateProvider.get());
  }

  public static CustomsModule_ProvideCustomsEnvironmentFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new CustomsModule_ProvideCustomsEnvironmentFactory(globalApiStateProvider);
  }

  public static CustomsApiEnvironment provideCustomsEnvironment(GlobalApiState globalApiState) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null. A null
    // environment therefore fails here, at provisioning, not later in the OkHttp client or
    // Retrofit factories that take it.
    return Preconditions.checkNotNullFromProvides(CustomsModule.INSTANCE.provideCustomsEnvironment(globalApiState));
  }
}
