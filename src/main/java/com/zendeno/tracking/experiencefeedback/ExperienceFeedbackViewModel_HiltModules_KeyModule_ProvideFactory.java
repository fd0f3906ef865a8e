/*
 * Exposes KeyModule.provide() as a Boolean factory for the key-set map. It holds no dependencies,
 * so one shared instance serves every caller.
 */
package com.zendeno.tracking.experiencefeedback;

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
    "KotlinInternalInJava",
    "cast"
})
public final class ExperienceFeedbackViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the holder's instance; the holder class loads only on first use, giving one-time,
  // thread-safe creation without locking.
  public static ExperienceFeedbackViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ExperienceFeedbackViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ExperienceFeedbackViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ExperienceFeedbackViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
