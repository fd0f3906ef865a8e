/*
 * Registers DebugMenuInAppMessagingViewModel with Hilt's ViewModel lookup through two map
 * multibindings on one class key. KeyModule, in the activity-retained component, lists the class
 * as a known key. BindsModule, in the ViewModel component, binds the injected instance to that key
 * as a ViewModel.
 */
package com.zendeno.settings.developertoolscompose.ui.inappmessaging;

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
    topLevelClass = DebugMenuInAppMessagingViewModel.class
)
public final class DebugMenuInAppMessagingViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(
        DebugMenuInAppMessagingViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the class key of this entry is meaningful to the key set; the value is always true.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(
        DebugMenuInAppMessagingViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(DebugMenuInAppMessagingViewModel vm);
  }
}
