/*
 * Registers OstShoppingCartViewModel with Hilt's view model lookup through two modules keyed by
 * the same class.
 */
package com.zendeno.ost.checkoutflow.shoppingcart;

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
    topLevelClass = OstShoppingCartViewModel.class
)
public final class OstShoppingCartViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Adds the class to the key set in the activity-retained component. The value is always true
     * and only marks that the class is a member.
     */
    @Provides
    @IntoMap
    @LazyClassKey(OstShoppingCartViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the view model as a ViewModel in the view model component's map under the same class
     * key, so Hilt can look up its instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(OstShoppingCartViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstShoppingCartViewModel vm);
  }
}
