/*
 * Registers OstSeLetterCodeListViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule adds the class to the ViewModel map in ViewModelComponent under a lazy class key.
 * KeyModule, installed in ActivityRetainedComponent, puts the same class key into Hilt's key set.
 */
package com.zendeno.ost.lettercode.se.list;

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
    topLevelClass = OstSeLetterCodeListViewModel.class
)
public final class OstSeLetterCodeListViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstSeLetterCodeListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstSeLetterCodeListViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstSeLetterCodeListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker. The presence of the class key in the key set is what counts.
      return true;
    }
  }
}
