/*
 * Registers OstRecipientAddressViewModel with Hilt's view model maps in two parts. BindsModule is
 * installed in ViewModelComponent and maps the class key to the view model instance, typed as
 * ViewModel. KeyModule is installed in ActivityRetainedComponent and places the same class key in
 * the key set with the value true. This lets the key be found without creating the view model.
 */
package com.zendeno.ost.address.recipient;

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
    topLevelClass = OstRecipientAddressViewModel.class
)
public final class OstRecipientAddressViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(OstRecipientAddressViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(OstRecipientAddressViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(OstRecipientAddressViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the entry's presence under the class key is used; the constant true carries no
      // further meaning.
      return true;
    }
  }
}
