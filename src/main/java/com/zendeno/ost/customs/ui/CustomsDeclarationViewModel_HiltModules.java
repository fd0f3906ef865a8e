/*
 * Registers CustomsDeclarationViewModel with Hilt's view model lookup through two modules, each
 * installed in a different component.
 */
package com.zendeno.ost.customs.ui;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = CustomsDeclarationViewModel.class
)
public final class CustomsDeclarationViewModel_HiltModules {
  /**
   * Abstract binding that puts the injected view model, typed as a plain ViewModel, into the
   * ViewModelComponent map keyed by its class. No instance is built here.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(CustomsDeclarationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomsDeclarationViewModel vm);
  }

  /**
   * Adds the same class key to the key set in ActivityRetainedComponent. The value is always true,
   * so what the entry really contributes is the key.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsDeclarationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
