/*
 * Builds ProfileRepositoryImpl from an application Context, three preference sources, two database
 * managers and a MelreTorImpl. The constructor stores seven providers, get() resolves them in a
 * fixed order, and newInstance passes the results to the ProfileRepositoryImpl constructor.
 * Nothing is resolved when the factory is made, and get() keeps no result, so each call produces a
 * separate repository.
 */
package com.zendeno.profile;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.melretor.MelreTorImpl;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.registerdelegate.db.IamDelegateDbManager;
import com.zendeno.push.db.TrackingPushNotificationDbManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier in the metadata names the Context binding wanted for the only
 * Context parameter; Singleton records the binding's scope but has no effect inside this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ProfileRepositoryImpl_Factory implements Factory<ProfileRepositoryImpl> {
  /**
   * Held as a provider, so the Context is looked up on every get() call rather than cached here.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  /**
   * The two database manager providers are resolved only inside get(), so neither manager is
   * created just because the factory is built.
   */
  private final Provider<IamDelegateDbManager> iamDelegateDbManagerProvider;

  private final Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider;

  /**
   * Depends on the concrete MelreTorImpl type, not an interface, so the binding must
   * supply that class.
   */
  private final Provider<MelreTorImpl> melreTorProvider;

  /**
   * Seven parameters in a fixed order shared with create and newInstance; because each type is
   * distinct, reordering one list alone fails to compile instead of mixing dependencies.
   */
  public ProfileRepositoryImpl_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateDbManager> iamDelegateDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<MelreTorImpl> melreTorProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.iamDelegateDbManagerProvider = iamDelegateDbManagerProvider;
    this.trackingPushNotificationDbManagerProvider = trackingPushNotificationDbManagerProvider;
    this.melreTorProvider = melreTorProvider;
  }

  @Override
  public ProfileRepositoryImpl get() {
    // Arguments are evaluated left to right, so the Context comes first and MelreTorImpl last; a
    // provider that throws stops the later ones from being asked, and no repository is built.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), encryptedPreferencesRepositoryProvider.get(), iamDelegateDbManagerProvider.get(), trackingPushNotificationDbManagerProvider.get(), melreTorProvider.get());
  }

  public static ProfileRepositoryImpl_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<IamDelegateDbManager> iamDelegateDbManagerProvider,
      Provider<TrackingPushNotificationDbManager> trackingPushNotificationDbManagerProvider,
      Provider<MelreTorImpl> melreTorProvider) {
    return new ProfileRepositoryImpl_Factory(contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, encryptedPreferencesRepositoryProvider, iamDelegateDbManagerProvider, trackingPushNotificationDbManagerProvider, melreTorProvider);
  }

  /**
   * Lets a caller that already holds all seven objects build the repository directly, without
   * providers.
   */
  public static ProfileRepositoryImpl newInstance(Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      IamDelegateDbManager iamDelegateDbManager,
      TrackingPushNotificationDbManager trackingPushNotificationDbManager,
      MelreTorImpl melreTor) {
    return new ProfileRepositoryImpl(context, commonPreferences, preferencesRepository, encryptedPreferencesRepository, iamDelegateDbManager, trackingPushNotificationDbManager, melreTor);
  }
}
