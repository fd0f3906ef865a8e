/*
 * Builds UserPropertyRepository instances from five providers: the tracking database, a context,
 * common preferences, the encrypted preferences repository and the preferences repository. Callers
 * first call create with the providers, then call get whenever they need a repository. get reads
 * each provider and passes the values to newInstance, which calls the constructor. The annotations
 * record that the binding is singleton-scoped and that the Context dependency carries the
 * application-context qualifier.
 */
package com.zendeno.common.analytics.userproperty;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.common.preferences.encrypted.EncryptedPreferencesRepository;
import com.zendeno.persistence.TrackingDatabase;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope annotation only records that the binding is a singleton. Nothing in this class caches
 * a repository, so single-instance behaviour must come from whatever wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UserPropertyRepository_Factory implements Factory<UserPropertyRepository> {
  private final Provider<TrackingDatabase> databaseProvider;

  /**
   * Per the qualifier metadata above, this provider supplies the Context qualified as the
   * application context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> preferencesProvider;

  private final Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public UserPropertyRepository_Factory(Provider<TrackingDatabase> databaseProvider,
      Provider<Context> contextProvider, Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.databaseProvider = databaseProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.encryptedPreferencesRepositoryProvider = encryptedPreferencesRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public UserPropertyRepository get() {
    // Each call reads all five providers again and builds a new repository. The order here must
    // match newInstance's parameter order, which in turn matches the constructor.
    return newInstance(databaseProvider.get(), contextProvider.get(), preferencesProvider.get(), encryptedPreferencesRepositoryProvider.get(), preferencesRepositoryProvider.get());
  }

  public static UserPropertyRepository_Factory create(Provider<TrackingDatabase> databaseProvider,
      Provider<Context> contextProvider, Provider<CommonPreferences> preferencesProvider,
      Provider<EncryptedPreferencesRepository> encryptedPreferencesRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new UserPropertyRepository_Factory(databaseProvider, contextProvider, preferencesProvider, encryptedPreferencesRepositoryProvider, preferencesRepositoryProvider);
  }

  /**
   * Being static, this lets callers that already hold the five dependencies build a repository
   * without any Provider.
   */
  public static UserPropertyRepository newInstance(TrackingDatabase database, Context context,
      CommonPreferences preferences,
      EncryptedPreferencesRepository encryptedPreferencesRepository,
      PreferencesRepository preferencesRepository) {
    return new UserPropertyRepository(database, context, preferences, encryptedPreferencesRepository, preferencesRepository);
  }
}
