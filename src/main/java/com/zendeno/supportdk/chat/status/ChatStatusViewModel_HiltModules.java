/*
 * Registers ChatStatusViewModel with Hilt's view model map in two parts. KeyModule adds the class
 * to the key set in the activity-retained component, and BindsModule binds the instance as a
 * ViewModel in the view model component.
 */
package com.zendeno.supportdk.chat.status;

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
    topLevelClass = ChatStatusViewModel.class
)
public final class ChatStatusViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ChatStatusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is fixed; the class key is what marks the view model as present in the key set.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Uses the same class key as KeyModule, so the key-set entry and this binding refer to the
     * same view model.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChatStatusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChatStatusViewModel viewModel);
  }
}
