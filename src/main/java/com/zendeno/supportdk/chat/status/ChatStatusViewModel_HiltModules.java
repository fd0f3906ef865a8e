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
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Registers ChatStatusViewModel with Hilt's view model map through a key in the retained component
 * and a binding in the view model component.
 */
@OriginatingElement(
    topLevelClass = ChatStatusViewModel.class
)
public final class ChatStatusViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // This string must equal the StringKey below exactly, or Hilt cannot find the binding for
      // the class.
      return "com.zendeno.supportdk.chat.status.ChatStatusViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @StringKey("com.zendeno.supportdk.chat.status.ChatStatusViewModel")
    @HiltViewModelMap
    public abstract ViewModel binds(ChatStatusViewModel viewModel);
  }
}
