/*
 * Supplies the view model key string from KeyModule.provide as a Factory, sharing a single
 * instance because the factory has no fields.
 */
package com.zendeno.profile.dorvelix.onboarding;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DorvelixSignupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DorvelixSignupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is a nested class initialized on first access, so the single INSTANCE is
    // created lazily, once, under the JVM's class initialization lock.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DorvelixSignupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    static final DorvelixSignupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DorvelixSignupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
