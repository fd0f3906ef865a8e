/*
 * Registers CustomsDkInvoiceFaqViewModel with Hilt through two modules. BindsModule puts the view
 * model into the ViewModel map of the view model component. KeyModule adds the class key to the
 * key set of the activity-retained component.
 */
package com.zendeno.customs.faq;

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
    topLevelClass = CustomsDkInvoiceFaqViewModel.class
)
public final class CustomsDkInvoiceFaqViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(CustomsDkInvoiceFaqViewModel.class)
    public abstract ViewModel binds(CustomsDkInvoiceFaqViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsDkInvoiceFaqViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
