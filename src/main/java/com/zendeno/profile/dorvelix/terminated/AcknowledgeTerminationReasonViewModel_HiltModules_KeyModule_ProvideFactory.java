/*
 * Provides the true entry for this view model's key set by delegating to KeyModule.provide. create
 * returns one shared instance kept in a nested holder class. The JVM initializes that holder only
 * on first access, so no instance exists until create is first called, and class initialization
 * builds it exactly once even when calls run concurrently.
 */
package com.zendeno.profile.dorvelix.terminated;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AcknowledgeTerminationReasonViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AcknowledgeTerminationReasonViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AcknowledgeTerminationReasonViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AcknowledgeTerminationReasonViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AcknowledgeTerminationReasonViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
