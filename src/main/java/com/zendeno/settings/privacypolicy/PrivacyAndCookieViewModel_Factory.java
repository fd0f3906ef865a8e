/*
 * Builds PrivacyAndCookieViewModel from the CommonPreferences and RemoteConfigRepository
 * providers. get reads both providers and passes the values to newInstance, which calls the
 * constructor. create and the constructor only store the providers, so no dependency is resolved
 * until get runs.
 */
package com.zendeno.settings.privacypolicy;

import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@QualifierMetadata
@ScopeMetadata
@DaggerGenerated
public final class PrivacyAndCookieViewModel_Factory implements Factory<PrivacyAndCookieViewModel> {
    private final Provider<CommonPreferences> preferencesProvider;
    private final Provider<RemoteConfigRepository> repositoryProvider;

    @Override
    public PrivacyAndCookieViewModel get() {
        // No scope is recorded, so each get call builds a new ViewModel and takes fresh values
        // from both providers.
        return newInstance(this.preferencesProvider.get(), this.repositoryProvider.get());
    }

    public PrivacyAndCookieViewModel_Factory(Provider<CommonPreferences> preferencesProvider, Provider<RemoteConfigRepository> repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static PrivacyAndCookieViewModel_Factory create(Provider<CommonPreferences> preferencesProvider, Provider<RemoteConfigRepository> repositoryProvider) {
        return new PrivacyAndCookieViewModel_Factory(preferencesProvider, repositoryProvider);
    }

    public static PrivacyAndCookieViewModel newInstance(CommonPreferences preferences, RemoteConfigRepository repository) {
        return new PrivacyAndCookieViewModel(preferences, repository);
    }
}
