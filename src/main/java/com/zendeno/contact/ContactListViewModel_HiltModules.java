/*
 * Registers ContactListViewModel with Hilt's view-model lookup through two modules. One installs
 * in the view-model component and maps the class key to the instance. The other installs in the
 * activity-retained component and adds the same class key to the key set used to recognise Hilt
 * view models.
 */
package com.zendeno.contact;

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

/**
 * Hilt modules that register {@link ContactListViewModel} in the Hilt {@link ViewModel} map.
 */
@OriginatingElement(
    topLevelClass = ContactListViewModel.class
)
public final class ContactListViewModel_HiltModules {
  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete view model as a ViewModel entry in the map, keyed by its class. No extra
     * construction code is needed, since Dagger reuses the ContactListViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ContactListViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ContactListViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ContactListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The returned value is fixed at true and works only as a marker. What counts is that the
      // class key appears in the key set.
      return true;
    }
  }
}
