/*
 * Builds TelriTraTestUserInfoRepository from three providers. get pulls an IamApiService, an
 * EncryptedPreferencesRepository and a CoroutineScope, then passes them to newInstance, which
 * calls the constructor. Nothing is cached here. Each get call builds a new repository, so any
 * single-instance behaviour must come from whatever wraps this factory.
 */
package com.zendeno.profile.dorvelix.devtools;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.api.IamApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

/**
 * The empty ScopeMetadata marks the binding as unscoped. QualifierMetadata records that one
 * dependency carries the ApplicationScope qualifier, so the provider supplied for it must come
 * from the binding with that qualifier.
 */
@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.ApplicationScope")
@DaggerGenerated
public final class TelriTraTestUserInfoRepository_Factory implements Factory<TelriTraTestUserInfoRepository> {
    private final Provider<IamApiService> iamApiServiceProvider;

    private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

    /**
     * Holds the coroutine scope handed to each new repository.
     */
    private final Provider<CoroutineScope> coroutineScopeProvider;

    public TelriTraTestUserInfoRepository_Factory(Provider<IamApiService> iamApiServiceProvider,
            Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
            Provider<CoroutineScope> coroutineScopeProvider) {
        this.iamApiServiceProvider = iamApiServiceProvider;
        this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    @Override
    public TelriTraTestUserInfoRepository get() {
        // Java evaluates the arguments left to right, so the providers are asked in order: API
        // service, then preferences, then scope. If one of them throws, the ones after it are
        // never called.
        return newInstance(iamApiServiceProvider.get(), encryptedPreferencesRepositoryProvider.get(), coroutineScopeProvider.get());
    }

    public static TelriTraTestUserInfoRepository_Factory create(
            Provider<IamApiService> iamApiServiceProvider,
            Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
            Provider<CoroutineScope> coroutineScopeProvider) {
        // Only stores the providers and calls none of them, so building the factory creates no
        // dependencies.
        return new TelriTraTestUserInfoRepository_Factory(iamApiServiceProvider, encryptedPreferencesRepositoryProvider, coroutineScopeProvider);
    }

    /**
     * Constructor argument order must match TelriTraTestUserInfoRepository: API service, encrypted
     * preferences, then coroutine scope.
     */
    public static TelriTraTestUserInfoRepository newInstance(IamApiService iamApiService,
            EncryptedPreferencesRepository encryptedPreferencesRepository,
            CoroutineScope coroutineScope) {
        // Creates a new repository on every call, with no checks on its arguments.
        return new TelriTraTestUserInfoRepository(iamApiService, encryptedPreferencesRepository, coroutineScope);
    }
}
