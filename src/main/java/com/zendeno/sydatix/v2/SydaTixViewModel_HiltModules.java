/*
 * KeyModule marks SydaTixViewModel in Hilt's key set with a true value that is never read as data.
 * BindsModule maps the same class key to a ViewModel built from SydaTixViewModel's injectable
 * constructor.
 */
package com.zendeno.sydatix.v2;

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
 * Registers SydaTixViewModel with Hilt's ViewModel lookup. The key goes into the retained
 * component and the binding into the ViewModel component.
 */
@OriginatingElement(
        topLevelClass = SydaTixViewModel.class
)
public final class SydaTixViewModel_HiltModules {
    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        // Key-set entries live in the activity-retained component, so the record of which classes
        // are Hilt ViewModels survives configuration changes.
        @Provides
        @IntoMap
        @LazyClassKey(SydaTixViewModel.class)
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public abstract static class BindsModule {
        // This is an unscoped binding in ViewModelComponent; the ViewModel store, not Dagger,
        // keeps the instance.
        @Binds
        @IntoMap
        @LazyClassKey(SydaTixViewModel.class)
        @HiltViewModelMap
        public abstract ViewModel binds(SydaTixViewModel vm);
    }
}
