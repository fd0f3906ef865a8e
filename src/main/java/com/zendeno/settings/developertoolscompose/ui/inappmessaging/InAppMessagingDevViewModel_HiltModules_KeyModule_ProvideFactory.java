/*
 * Presents KeyModule.provide() as a Factory<Boolean>. get() and the static provide() both forward
 * to the module method, which returns true. create() returns one shared instance because the
 * factory holds no state.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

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
public final class InAppMessagingDevViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InAppMessagingDevViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller gets the same object, since there is nothing per-instance.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InAppMessagingDevViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once, when create() first loads this holder class. Class initialization runs a
     * single time even under concurrent first calls.
     */
    private static final InAppMessagingDevViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InAppMessagingDevViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
