/*
 * Creates BankIdSigningModelImpl for Hilt's activity-scoped graph. It holds six providers: the
 * application Context, the signing repository, encrypted preferences, the tracking repository,
 * common preferences and the IAM repository. None of them is resolved until get() is called, and
 * their values then go straight to the BankIdSigningModelImpl constructor. Unlike the
 * module-backed factories above, there is no null check, because a constructor call cannot yield
 * null.
 */
package com.zendeno.bankid.signing.mvp;

import android.content.Context;

import com.zendeno.bankid.signing.repository.BankIdSigningRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.iam.IamRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.tracking.common.repository.TrackingCommonRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BankIdSigningModelImpl_Factory implements Factory<BankIdSigningModelImpl> {
  // The ApplicationContext qualifier recorded on the class belongs to this Context, so the
  // application context is what arrives here rather than an activity.
  private final Provider<Context> contextProvider;

  private final Provider<BankIdSigningRepository> repositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<TrackingCommonRepository> trackingCommonRepositoryProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<IamRepository> iamRepositoryProvider;

  public BankIdSigningModelImpl_Factory(Provider<Context> contextProvider,
      Provider<BankIdSigningRepository> repositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.trackingCommonRepositoryProvider = trackingCommonRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.iamRepositoryProvider = iamRepositoryProvider;
  }

  @Override
  public BankIdSigningModelImpl get() {
    // Nothing is cached, so each call resolves all six providers in argument order and builds a
    // fresh BankIdSigningModelImpl.
    return newInstance(contextProvider.get(), repositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), trackingCommonRepositoryProvider.get(), preferencesProvider.get(), iamRepositoryProvider.get());
  }

  public static BankIdSigningModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<BankIdSigningRepository> repositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<TrackingCommonRepository> trackingCommonRepositoryProvider,
      Provider<CommonPreferences> preferencesProvider,
      Provider<IamRepository> iamRepositoryProvider) {
    // Stores the providers without resolving them, so building the factory triggers none of the
    // dependencies.
    return new BankIdSigningModelImpl_Factory(contextProvider, repositoryProvider, encryptedPreferencesRepositoryProvider, trackingCommonRepositoryProvider, preferencesProvider, iamRepositoryProvider);
  }

  public static BankIdSigningModelImpl newInstance(Context context,
      BankIdSigningRepository repository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      TrackingCommonRepository trackingCommonRepository, CommonPreferences preferences,
      IamRepository iamRepository) {
    // Static so that code which already holds the six dependencies can build the model without
    // going through any providers.
    return new BankIdSigningModelImpl(context, repository, encryptedPreferencesRepository, trackingCommonRepository, preferences, iamRepository);
  }
}
