/*
 * Registers SupportDkChatViewModel with Hilt's view model lookup. KeyModule puts the class name
 * into the key set held by the activity-retained component. BindsModule, installed in the view
 * model component, maps that same name to the injected view model as a ViewModel. If the class is
 * renamed or moved, both strings must change together.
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
    topLevelClass = SupportDkChatViewModel.class
)
public final class SupportDkChatViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      return "com.zendeno.supportdk.messaginginapp.ui.SupportDkChatViewModel";
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binding the concrete view model as ViewModel under the string key lets Hilt's factory find
     * it by class name without a hand-written provider.
     */
    @Binds
    @IntoMap
    @StringKey("com.zendeno.supportdk.messaginginapp.ui.SupportDkChatViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(SupportDkChatViewModel vm);
  }
}
