/*
 * Builds ManageAccountDelegateListModelImpl from four dependencies supplied as providers for
 * encrypted preferences, the IAM delegate repository, preferences and contacts. Dagger calls
 * get(), which resolves each provider and passes the results to the constructor in a fixed order.
 * newInstance lets callers build the model directly from ready instances.
 */
package com.zendeno.profile.manageaccount;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.ContactsRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class ManageAccountDelegateListModelImpl_Factory implements Factory<ManageAccountDelegateListModelImpl> {

    /**
     * The provider fields are raw types. The casts in get() are correct only because the
     * constructor stores each typed provider in its matching field.
     */
    private final Provider encryptedPreferencesRepositoryProvider;

    private final Provider iamDelegateRepositoryProvider;

    private final Provider preferencesRepositoryProvider;

    private final Provider contactsRepositoryProvider;

    public ManageAccountDelegateListModelImpl_Factory(Provider<EncryptedPreferencesRepository> provider, Provider<IamDelegateRepository> provider2, Provider<PreferencesRepository> provider3, Provider<ContactsRepository> provider4) {
        this.encryptedPreferencesRepositoryProvider = provider;
        this.iamDelegateRepositoryProvider = provider2;
        this.preferencesRepositoryProvider = provider3;
        this.contactsRepositoryProvider = provider4;
    }

    /**
     * Static entry point that only stores the providers; nothing is resolved until get() is
     * called.
     */
    public static ManageAccountDelegateListModelImpl_Factory create(Provider<EncryptedPreferencesRepository> provider, Provider<IamDelegateRepository> provider2, Provider<PreferencesRepository> provider3, Provider<ContactsRepository> provider4) {
        return new ManageAccountDelegateListModelImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static ManageAccountDelegateListModelImpl newInstance(EncryptedPreferencesRepository encryptedPreferencesRepository, IamDelegateRepository iamDelegateRepository, PreferencesRepository preferencesRepository, ContactsRepository contactsRepository) {
        return new ManageAccountDelegateListModelImpl(encryptedPreferencesRepository, iamDelegateRepository, preferencesRepository, contactsRepository);
    }

    @Override // javax.inject.Provider
    public ManageAccountDelegateListModelImpl get() {
        // Each call constructs a new model and asks all four providers again, so whether the
        // dependencies are shared depends on how each provider is scoped.
        return newInstance((EncryptedPreferencesRepository) this.encryptedPreferencesRepositoryProvider.get(), (IamDelegateRepository) this.iamDelegateRepositoryProvider.get(), (PreferencesRepository) this.preferencesRepositoryProvider.get(), (ContactsRepository) this.contactsRepositoryProvider.get());
    }
}
