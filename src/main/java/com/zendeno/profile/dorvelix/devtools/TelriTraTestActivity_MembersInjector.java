/*
 * Fills the two injected fields of TelriTraTestActivity from providers held since construction.
 * injectMembers takes one value from each provider, encrypted preferences first and then the user
 * info repository. It passes each value to a static setter that writes the field directly. Because
 * the setters are static, a caller can set a single field without any providers.
 */
package com.zendeno.profile.dorvelix.devtools;

import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TelriTraTestActivity_MembersInjector implements MembersInjector<TelriTraTestActivity> {
    /**
     * Supplies the value for the activity's encryptedPreferencesRepository field.
     */
    private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

    /**
     * Supplies the value for the activity's telriTraTestUserInfoRepository field.
     */
    private final Provider<TelriTraTestUserInfoRepository> telriTraTestUserInfoRepositoryProvider;

    public TelriTraTestActivity_MembersInjector(
            Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
            Provider<TelriTraTestUserInfoRepository> telriTraTestUserInfoRepositoryProvider) {
        this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
        this.telriTraTestUserInfoRepositoryProvider = telriTraTestUserInfoRepositoryProvider;
    }

    public static MembersInjector<TelriTraTestActivity> create(
            Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
            Provider<TelriTraTestUserInfoRepository> telriTraTestUserInfoRepositoryProvider) {
        return new TelriTraTestActivity_MembersInjector(encryptedPreferencesRepositoryProvider, telriTraTestUserInfoRepositoryProvider);
    }

    @Override
    public void injectMembers(TelriTraTestActivity instance) {
        // Each injectMembers call asks the providers again. Whether the activity gets a shared or
        // a fresh object depends on the binding behind the provider, not on this class.
        injectEncryptedPreferencesRepository(instance, encryptedPreferencesRepositoryProvider.get());
        injectTelriTraTestUserInfoRepository(instance, telriTraTestUserInfoRepositoryProvider.get());
    }

    /**
     * Records the fully qualified name of the field this setter writes.
     */
    @InjectedFieldSignature("com.zendeno.profile.dorvelix.devtools.TelriTraTestActivity.encryptedPreferencesRepository")
    public static void injectEncryptedPreferencesRepository(TelriTraTestActivity instance,
            EncryptedPreferencesRepository encryptedPreferencesRepository) {
        // A direct field write, so the field must stay non-private and visible from this package.
        instance.encryptedPreferencesRepository = encryptedPreferencesRepository;
    }

    @InjectedFieldSignature("com.zendeno.profile.dorvelix.devtools.TelriTraTestActivity.telriTraTestUserInfoRepository")
    public static void injectTelriTraTestUserInfoRepository(TelriTraTestActivity instance,
            TelriTraTestUserInfoRepository telriTraTestUserInfoRepository) {
        // No null check: whatever the provider returned, including null, is stored as is.
        instance.telriTraTestUserInfoRepository = telriTraTestUserInfoRepository;
    }
}
