/*
 * Registers the invoice overview view model with Hilt's view model lookup through two modules
 * sharing one class key. BindsModule, in the view model component, exposes the concrete instance
 * as a ViewModel map value. KeyModule, in the activity-retained component, contributes a true
 * entry under the same key to the key set, so that set includes this class.
 */
package com.zendeno.customs.ui.invoiceoverview;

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
    topLevelClass = CustomsInvoiceOverviewViewModel.class
)
public final class CustomsInvoiceOverviewViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Has no body: the binding just exposes the injected view model as a ViewModel entry keyed by
     * its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CustomsInvoiceOverviewViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CustomsInvoiceOverviewViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(CustomsInvoiceOverviewViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant carries no choice; the entry under this key is what lists the class in the
      // key set.
      return true;
    }
  }
}
