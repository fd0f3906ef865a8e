/*
 * Registers DangerousGoodsDetailsViewModel with Hilt's view model lookup, using one module per
 * component.
 */
package com.zendeno.ost.dangerousgoods;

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
    topLevelClass = DangerousGoodsDetailsViewModel.class
)
public final class DangerousGoodsDetailsViewModel_HiltModules {
  /**
   * Binds the injected detail view model into the ViewModelComponent map under its class key,
   * exposed only as ViewModel; the instance comes from its own factory.
   */
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(DangerousGoodsDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DangerousGoodsDetailsViewModel vm);
  }

  /**
   * Marks the class key as present in the ActivityRetainedComponent key set. The boolean is fixed
   * at true, so the value itself carries nothing.
   */
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(DangerousGoodsDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
