/*
 * Returns the constant true for SydaTixViewModel's key-set entry. create() always hands back the
 * single shared instance from InstanceHolder, and get() boxes the static provide() result, which
 * forwards to KeyModule.provide().
 */
package com.zendeno.sydatix.v2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class SydaTixViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    @Override
    public Boolean get() {
        return provide();
    }

    public static SydaTixViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.instance();
    }

    public static boolean provide() {
        return SydaTixViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Nested holder: the JVM creates INSTANCE once, on the first create() call, with no explicit
     * lock.
     */
    private abstract static class InstanceHolder {
        private static final SydaTixViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SydaTixViewModel_HiltModules_KeyModule_ProvideFactory();

        static SydaTixViewModel_HiltModules_KeyModule_ProvideFactory instance() {
            return INSTANCE;
        }
    }
}
