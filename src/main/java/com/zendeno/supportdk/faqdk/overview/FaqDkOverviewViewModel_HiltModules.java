package com.zendeno.supportdk.faqdk.overview;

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

@OriginatingElement(
    topLevelClass = FaqDkOverviewViewModel.class
)
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FaqDkOverviewViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must match the StringKey below exactly, or the key will have no entry in the map.
      return "com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel";
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.zendeno.supportdk.faqdk.overview.FaqDkOverviewViewModel")
    public abstract ViewModel binds(FaqDkOverviewViewModel vm);
  }
}
