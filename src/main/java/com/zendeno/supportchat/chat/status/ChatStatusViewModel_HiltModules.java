/*
 * Registers ChatStatusViewModel with Hilt in two parts. BindsModule puts the view model into the
 * ViewModelComponent's map of ViewModel bindings, and KeyModule adds its key to the
 * ActivityRetainedComponent's key set. Both maps are keyed through LazyClassKey, which uses the
 * class name instead of a loaded class object.
 */
package com.zendeno.supportchat.chat.status;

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
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(ChatStatusViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ChatStatusViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ChatStatusViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
