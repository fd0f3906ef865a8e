/*
 * Assembles MailBoxRepository from four dependencies: CommonPreferences, a MailboxDbManager, the
 * MailBoxApiService and a PreferencesRepository. It sits at the end of the mailbox chain in this
 * package and receives the service that the Retrofit, client and environment factories feed. It is
 * marked singleton-scoped, so Dagger keeps one repository per component. get() still resolves all
 * four providers on each call, so the caching happens in Dagger, not here.
 */
package com.zendeno.map.findpostnordlocations.mailboxes;

import com.melsanor.mailboxesdb.MailboxDbManager;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class MailBoxRepository_Factory implements Factory<MailBoxRepository> {
  // The four providers are held for the factory's lifetime, and none of them is resolved until
  // get() runs.
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<MailboxDbManager> mailboxDbManagerProvider;

  private final Provider<MailBoxApiService> mailBoxApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public MailBoxRepository_Factory(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<MailBoxApiService> mailBoxApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.mailboxDbManagerProvider = mailboxDbManagerProvider;
    this.mailBoxApiServiceProvider = mailBoxApiServiceProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public MailBoxRepository get() {
    // The values are passed in this order: preferences, database manager, API service, preferences
    // repository. That order matches newInstance and the repository's constructor. The two
    // preference types are distinct and sit in the first and fourth positions.
    return newInstance(commonPreferencesProvider.get(), mailboxDbManagerProvider.get(), mailBoxApiServiceProvider.get(), preferencesRepositoryProvider.get());
  }

  public static MailBoxRepository_Factory create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<MailboxDbManager> mailboxDbManagerProvider,
      Provider<MailBoxApiService> mailBoxApiServiceProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new MailBoxRepository_Factory(commonPreferencesProvider, mailboxDbManagerProvider, mailBoxApiServiceProvider, preferencesRepositoryProvider);
  }

  // Direct construction path for a caller that already holds all four dependencies; no null checks
  // are made here.
  public static MailBoxRepository newInstance(CommonPreferences commonPreferences,
      MailboxDbManager mailboxDbManager, MailBoxApiService mailBoxApiService,
      PreferencesRepository preferencesRepository) {
    return new MailBoxRepository(commonPreferences, mailboxDbManager, mailBoxApiService, preferencesRepository);
  }
}
