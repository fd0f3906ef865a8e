/*
 * Supplies the OstApiEnvironment by passing the current GlobalApiState to
 * OstModule.INSTANCE.provideApiEnvironment$ost_release. get() resolves the provider and then calls
 * the static method, which can also be called directly when a state is already in hand.
 */
package com.zendeno.ost.dagger;

import com.zendeno.api.GlobalApiState;
import com.zendeno.ost.api.OstApiEnvironment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Singleton scope appears only as metadata; get() caches nothing and asks the module again
 * each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class OstModule_ProvideApiEnvironment$ost_releaseFactory implements Factory<OstApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public OstModule_ProvideApiEnvironment$ost_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public OstApiEnvironment get() {
    return provideApiEnvironment$ost_release(globalApiStateProvider.get());
  }

  public static OstModule_ProvideApiEnvironment$ost_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new OstModule_ProvideApiEnvironment$ost_releaseFactory(globalApiStateProvider);
  }

  public static OstApiEnvironment provideApiEnvironment$ost_release(GlobalApiState globalApiState) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null environment.
    return Preconditions.checkNotNullFromProvides(OstModule.INSTANCE.provideApiEnvironment$ost_release(globalApiState));
  }
}
