/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so the key-set entry for
 * DebugMenuDatabaseViewModel can be requested like any other binding; get() just delegates to the
 * static provide().
 */
package com.zendeno.settings.developertoolscompose.ui.database;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class DebugMenuDatabaseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DebugMenuDatabaseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DebugMenuDatabaseViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder class puts off building the single shared factory until create() first
   * touches it, and the JVM's class initialisation makes that setup happen once even across
   * threads.
   */
  private abstract static class InstanceHolder {
    private static final DebugMenuDatabaseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DebugMenuDatabaseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
