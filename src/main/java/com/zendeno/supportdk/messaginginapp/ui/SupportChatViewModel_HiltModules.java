/*
 * Registers SupportChatViewModel with Hilt in two halves. BindsModule puts the view model into the
 * view model component's map under its class-name key, and KeyModule adds the same string to the
 * key set in the activity-retained component. The two strings must match exactly for Hilt's view
 * model factory to pair the key with its binding.
 */
package com.zendeno.supportdk.messaginginapp.ui;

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
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

@OriginatingElement(
    topLevelClass = SupportChatViewModel.class
)
public final class SupportChatViewModel_HiltModules {
  private SupportChatViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zendeno.supportdk.messaginginapp.ui.SupportChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SupportChatViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zendeno.supportdk.messaginginapp.ui.SupportChatViewModel";
    }
  }
}
