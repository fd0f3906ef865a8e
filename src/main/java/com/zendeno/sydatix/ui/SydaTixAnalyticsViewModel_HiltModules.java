/*
 * Makes SydaTixAnalyticsViewModel known to Hilt's view-model lookup through two Dagger modules.
 * KeyModule is installed in the activity-retained component and BindsModule in the view-model
 * component, so the key entry lives in a longer-lived component than the binding that builds the
 * view model.
 */
package com.zendeno.sydatix.ui;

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

/**
 * Two map entries share the SydaTixAnalyticsViewModel class key. One marks the class as
 * injectable; the other supplies the instance.
 */
@OriginatingElement(
    topLevelClass = SydaTixAnalyticsViewModel.class
)
public final class SydaTixAnalyticsViewModel_HiltModules {

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {

    /**
     * The value is always true, so only the class key matters to readers of the map.
     */
    @Provides
    @IntoMap
    @LazyClassKey(SydaTixAnalyticsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {

    /**
     * Needs no body: Dagger adds the view model, built through its own binding, to the ViewModel
     * map under the class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SydaTixAnalyticsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SydaTixAnalyticsViewModel vm);
  }
}
