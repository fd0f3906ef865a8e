/*
 * Fills four fields of an UpgradeBroadcastReceiver: a JSON cache repository, common preferences, a
 * preferences repository and a coroutine scope. The injectMembers method calls each provider in
 * that order and passes every value to its own static setter. Each setter writes one receiver
 * field directly. Because the setters are independent, any field can be set alone, for example in
 * a test, while the others stay unset.
 */
package com.zendeno;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.dagger.ApplicationScope;
import com.zendeno.jsoncache.JsonCacheRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * Records the ApplicationScope qualifier used by the coroutine scope dependency, so Dagger binds
 * that field to the CoroutineScope registered under this qualifier rather than to one without it.
 */
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class UpgradeBroadcastReceiver_MembersInjector implements MembersInjector<UpgradeBroadcastReceiver> {
    private final Provider<JsonCacheRepository> jsonCacheRepositoryProvider;

    private final Provider<CommonPreferences> commonPreferencesProvider;

    private final Provider<PreferencesRepository> preferencesRepositoryProvider;

    // Provider for the coroutine scope bound under ApplicationScope, the only qualified dependency
    // of the four.
    private final Provider<CoroutineScope> applicationScopeProvider;

    public UpgradeBroadcastReceiver_MembersInjector(
            Provider<JsonCacheRepository> jsonCacheRepositoryProvider,
            Provider<CommonPreferences> commonPreferencesProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<CoroutineScope> applicationScopeProvider) {
        this.jsonCacheRepositoryProvider = jsonCacheRepositoryProvider;
        this.commonPreferencesProvider = commonPreferencesProvider;
        this.preferencesRepositoryProvider = preferencesRepositoryProvider;
        this.applicationScopeProvider = applicationScopeProvider;
    }

    public static MembersInjector<UpgradeBroadcastReceiver> create(
            Provider<JsonCacheRepository> jsonCacheRepositoryProvider,
            Provider<CommonPreferences> commonPreferencesProvider,
            Provider<PreferencesRepository> preferencesRepositoryProvider,
            Provider<CoroutineScope> applicationScopeProvider) {
        return new UpgradeBroadcastReceiver_MembersInjector(jsonCacheRepositoryProvider, commonPreferencesProvider, preferencesRepositoryProvider, applicationScopeProvider);
    }

    @Override
    public void injectMembers(UpgradeBroadcastReceiver instance) {
        // The assignments follow field order. A provider that throws stops injection and leaves
        // the later fields unset, so an exception from the preferences provider leaves the
        // application scope unset.
        injectJsonCacheRepository(instance, jsonCacheRepositoryProvider.get());
        injectCommonPreferences(instance, commonPreferencesProvider.get());
        injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
        injectApplicationScope(instance, applicationScopeProvider.get());
    }

    @InjectedFieldSignature("com.zendeno.UpgradeBroadcastReceiver.jsonCacheRepository")
    public static void injectJsonCacheRepository(UpgradeBroadcastReceiver instance,
            JsonCacheRepository jsonCacheRepository) {
        instance.jsonCacheRepository = jsonCacheRepository;
    }

    @InjectedFieldSignature("com.zendeno.UpgradeBroadcastReceiver.commonPreferences")
    public static void injectCommonPreferences(UpgradeBroadcastReceiver instance,
            CommonPreferences commonPreferences) {
        instance.commonPreferences = commonPreferences;
    }

    @InjectedFieldSignature("com.zendeno.UpgradeBroadcastReceiver.preferencesRepository")
    public static void injectPreferencesRepository(UpgradeBroadcastReceiver instance,
            PreferencesRepository preferencesRepository) {
        instance.preferencesRepository = preferencesRepository;
    }

    // The qualifier is repeated on the setter so that callers of the static method are also bound
    // to the qualified CoroutineScope.
    @ApplicationScope
    @InjectedFieldSignature("com.zendeno.UpgradeBroadcastReceiver.applicationScope")
    public static void injectApplicationScope(UpgradeBroadcastReceiver instance,
            CoroutineScope applicationScope) {
        instance.applicationScope = applicationScope;
    }
}
