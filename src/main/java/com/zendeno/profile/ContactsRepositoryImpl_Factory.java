/*
 * Builds ContactsRepositoryImpl from encrypted preferences, the IamDelegateRepository and plain
 * preferences; the constructor stores three providers, get() resolves them, and newInstance calls
 * the constructor with the results.
 */
package com.zendeno.profile;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.profile.registerdelegate.repository.IamDelegateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContactsRepositoryImpl_Factory implements Factory<ContactsRepositoryImpl> {
  /**
   * The three providers are held unresolved, so no dependency is created until get() runs.
   */
  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<IamDelegateRepository> iamDelegateRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  /**
   * Parameter order is encrypted preferences, delegate repository, plain preferences, and create
   * and newInstance repeat it; all three types are distinct, so a mismatch would not compile.
   */
  public ContactsRepositoryImpl_Factory(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.iamDelegateRepositoryProvider = iamDelegateRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public ContactsRepositoryImpl get() {
    // Arguments are resolved left to right on every call, so a failure in the delegate repository
    // provider means the plain preferences provider is never asked.
    return newInstance(encryptedPreferencesRepositoryProvider.get(), iamDelegateRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static ContactsRepositoryImpl_Factory create(
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateRepository> iamDelegateRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new ContactsRepositoryImpl_Factory(encryptedPreferencesRepositoryProvider, iamDelegateRepositoryProvider, preferencesRepositoryProvider);
  }

  /**
   * Static entry point that bypasses providers and just forwards the three objects to the
   * constructor.
   */
  public static ContactsRepositoryImpl newInstance(
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      IamDelegateRepository iamDelegateRepository,
      PreferencesRepository preferencesRepository) {
    return new ContactsRepositoryImpl(encryptedPreferencesRepository, iamDelegateRepository, preferencesRepository);
  }
}
