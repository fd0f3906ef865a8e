/*
 * Factory for KeyModule's Boolean key-set entry. get forwards to KeyModule.provide, so it always
 * yields true. create returns one shared instance because the factory holds no state.
 */
package com.zendeno.settings.privacypolicy;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata({"dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet"})
@ScopeMetadata
@DaggerGenerated
public final class PrivacyAndCookieViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static PrivacyAndCookieViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.instance();
    }

    public static boolean provide() {
        return PrivacyAndCookieViewModel_HiltModules.KeyModule.provide();
    }

    // Class initialization of this holder builds INSTANCE on the first create call, and later
    // calls return the same object.
    private abstract static class InstanceHolder {
        private static final PrivacyAndCookieViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyAndCookieViewModel_HiltModules_KeyModule_ProvideFactory();

        static PrivacyAndCookieViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }
    }
}
