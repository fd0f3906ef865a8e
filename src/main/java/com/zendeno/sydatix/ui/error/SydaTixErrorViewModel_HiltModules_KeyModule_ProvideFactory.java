/*
 * Supplies the true value for SydaTixErrorViewModel's key-set entry. The factory holds no state,
 * so create() hands out one shared instance, and get() boxes the result of the static provide().
 */
package com.zendeno.sydatix.ui.error;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.instance();
    }

    public static boolean provide() {
        return SydaTixErrorViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, on the first create() call, without explicit
     * locking.
     */
    private abstract static class InstanceHolder {
        private static final SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory();

        static SydaTixErrorViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }
    }
}
