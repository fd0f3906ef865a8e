/*
 * Registers FlexAnnouncementPickerViewModel with Hilt through two modules that share one class
 * key. BindsModule maps that key to the view model in ViewModelComponent, and KeyModule lists the
 * same key in the activity-retained key set. If either key changes alone, the two entries no
 * longer line up.
 */
package com.zendeno.flex.deliverytorecipient.announcementpicker;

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
    topLevelClass = FlexAnnouncementPickerViewModel.class
)
public final class FlexAnnouncementPickerViewModel_HiltModules {
  // Binds Keys
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(FlexAnnouncementPickerViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(FlexAnnouncementPickerViewModel vm);
  }

  // KeySets
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(FlexAnnouncementPickerViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
