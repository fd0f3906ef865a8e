/*
 * Registers PrivacyAndCookieViewModel with Hilt's ViewModel lookup through two map contributions
 * keyed by the class. KeyModule adds the class to the key set in the activity-retained component.
 * BindsModule maps the same key to the ViewModel binding in the ViewModel component.
 */
package com.zendeno.settings.privacypolicy;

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

@OriginatingElement(topLevelClass = PrivacyAndCookieViewModel.class)
public final class PrivacyAndCookieViewModel_HiltModules {

    @dagger.Module
    @InstallIn({ActivityRetainedComponent.class})
    public static final class KeyModule {

        // Only the key's presence matters; the value is always true.
        @Provides
        @LazyClassKey(PrivacyAndCookieViewModel.class)
        @HiltViewModelMap.KeySet
        @IntoMap
        public static boolean provide() {
            return true;
        }
    }

    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public static abstract class BindsModule {
        // Exposes the concrete ViewModel as a ViewModel entry under its class key.
        @Binds
        @LazyClassKey(PrivacyAndCookieViewModel.class)
        @IntoMap
        @HiltViewModelMap
        public abstract ViewModel binds(PrivacyAndCookieViewModel privacyAndCookieViewModel);
    }
}
