/*
 * Provides the constant true for the view model key-set entry. It is a single shared instance
 * created lazily by a holder class, and get() boxes the module's result.
 */
package com.zendeno.profile.manageaccount;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
public final class ManageAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {

    /**
     * Holder idiom: the instance is created on the first create() call, with thread safety from
     * class initialisation.
     */
    private static final class SingletonHolder {
        private static final ManageAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageAccountViewModel_HiltModules_KeyModule_ProvideFactory();

        private SingletonHolder() {
        }
    }

    public static ManageAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return SingletonHolder.INSTANCE;
    }

    public static boolean provide() {
        return ManageAccountViewModel_HiltModules.KeyModule.provide();
    }

    @Override // javax.inject.Provider
    public Boolean get() {
        // Boxes the primitive through Boolean.valueOf, so it returns the shared Boolean.TRUE.
        return Boolean.valueOf(provide());
    }
}
