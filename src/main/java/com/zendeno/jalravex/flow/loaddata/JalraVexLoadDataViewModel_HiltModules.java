/*
 * Registers JalraVexLoadDataViewModel with Hilt's view model lookup in two parts. BindsModule,
 * installed in the ViewModelComponent, puts the view model into the ViewModel map under its class
 * key. KeyModule, installed in the ActivityRetainedComponent, puts an entry under the same key
 * into the key set, which marks the class as injectable.
 */
package com.zendeno.jalravex.flow.loaddata;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = JalraVexLoadDataViewModel.class
)
public final class JalraVexLoadDataViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(JalraVexLoadDataViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(JalraVexLoadDataViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(JalraVexLoadDataViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant; only its presence under the class key matters to the key set.
      return true;
    }
  }
}
