/*
 * Registers OstProductViewModel with Hilt's view-model lookup in two parts. KeyModule adds the
 * class key to the key set in the activity-retained component. BindsModule binds the instance
 * under the same key in the view-model component, so the view-model map can build it.
 */
package com.zendeno.ost.productpreparationflow;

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
   topLevelClass = OstProductViewModel.class
)
public final class OstProductViewModel_HiltModules {

   @Module
   @InstallIn({ActivityRetainedComponent.class})
   public static final class KeyModule {
      @Provides
      @IntoMap
      @LazyClassKey(OstProductViewModel.class)
      @HiltViewModelMap.KeySet
      public static boolean provide() {
         // The boolean is only a marker; what matters is that the key is present in the map.
         return true;
      }
   }

   @Module
   @InstallIn({ViewModelComponent.class})
   public abstract static class BindsModule {
      @Binds
      @IntoMap
      @LazyClassKey(OstProductViewModel.class)
      @HiltViewModelMap
      public abstract ViewModel binds(OstProductViewModel viewModel);
   }
}
