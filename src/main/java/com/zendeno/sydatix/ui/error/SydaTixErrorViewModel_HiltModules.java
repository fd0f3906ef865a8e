/*
 * Marks SydaTixErrorViewModel as a Hilt ViewModel. KeyModule adds its class to the key set with a
 * boolean value that carries no meaning, and BindsModule maps the same class key to the ViewModel
 * built from its injectable constructor.
 */
package com.zendeno.sydatix.ui.error;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers SydaTixErrorViewModel with Hilt's ViewModel lookup in two halves: a key set in the
 * retained component and the binding itself in the ViewModel component.
 */
@OriginatingElement(
        topLevelClass = SydaTixErrorViewModel.class
)
public final class SydaTixErrorViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        // @LazyClassKey keys the entry by class name, so the key set can list the class without
        // loading it.
        @Provides
        @IntoMap
        @LazyClassKey(SydaTixErrorViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        // @Binds needs no body: Dagger supplies the constructor-built instance under the class
        // key, unscoped in the ViewModel component.
        @Binds
        @IntoMap
        @LazyClassKey(SydaTixErrorViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SydaTixErrorViewModel vm);
    }
}
