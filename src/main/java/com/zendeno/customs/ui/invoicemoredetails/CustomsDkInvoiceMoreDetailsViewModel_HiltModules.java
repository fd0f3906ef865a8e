/*
 * Registers the invoice more-details view model with Hilt's view model lookup through two modules
 * keyed by the same class. BindsModule, in the view model component, maps the concrete instance to
 * the ViewModel type. KeyModule, in the activity-retained component, adds a true entry to the key
 * set under that key, so the set names this class.
 */
package com.zendeno.customs.ui.invoicemoredetails;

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
    topLevelClass = CustomsDkInvoiceMoreDetailsViewModel.class
)
public final class CustomsDkInvoiceMoreDetailsViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Abstract with no body, so the binding only exposes the injected instance as a ViewModel map
     * value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CustomsDkInvoiceMoreDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomsDkInvoiceMoreDetailsViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsDkInvoiceMoreDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the entry's presence under the key matters to the key set; the constant true carries
      // no further choice.
      return true;
    }
  }
}
