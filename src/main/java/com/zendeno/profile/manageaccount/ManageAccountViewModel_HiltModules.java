/*
 * Two Hilt modules that register ManageAccountViewModel. In the ViewModel component it is bound
 * into the Hilt ViewModel map. In the activity-retained component its class key is added to the
 * key set with the value true.
 */
package com.zendeno.profile.manageaccount;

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

@OriginatingElement(topLevelClass = ManageAccountViewModel.class)
public final class ManageAccountViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ViewModelComponent.class})
    public static abstract class BindsModule {
        // Binds the concrete view model as a ViewModel under a lazy class key, so the Hilt factory
        // can look it up by class.
        @Binds
        @LazyClassKey(ManageAccountViewModel.class)
        @HiltViewModelMap
        @IntoMap
        public abstract ViewModel binds(ManageAccountViewModel manageAccountViewModel);
    }

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {
        // Puts this view model's class key into the key set. The boolean value is always true.
        @Provides
        @LazyClassKey(ManageAccountViewModel.class)
        @IntoMap
        @HiltViewModelMap.KeySet
        public static boolean provide() {
            return true;
        }
    }
}
