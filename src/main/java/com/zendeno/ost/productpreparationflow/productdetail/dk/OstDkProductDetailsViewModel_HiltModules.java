/*
 * Registers OstDkProductDetailsViewModel with Hilt's view-model lookup. KeyModule puts the class
 * key into the key set held by the activity-retained component, marking the class as
 * Hilt-provided. BindsModule, in the view-model component, binds the instance under that same key,
 * so the view-model map can create it when requested.
 */
package com.zendeno.ost.productpreparationflow.productdetail.dk;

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
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
   topLevelClass = OstDkProductDetailsViewModel.class
)
public final class OstDkProductDetailsViewModel_HiltModules {

   @Module
   @InstallIn({ActivityRetainedComponent.class})
   public static final class KeyModule {
      @Provides
      @IntoMap
      @LazyClassKey(OstDkProductDetailsViewModel.class)
      @HiltViewModelMap.KeySet
      public static boolean provide() {
         // The boolean carries no data; only the presence of the key matters to the lookup.
         return true;
      }
   }

   @Module
   @InstallIn({ViewModelComponent.class})
   public abstract static class BindsModule {
      @Binds
      @IntoMap
      @LazyClassKey(OstDkProductDetailsViewModel.class)
      @HiltViewModelMap
      public abstract ViewModel binds(OstDkProductDetailsViewModel viewModel);
   }
}
