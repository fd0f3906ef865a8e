/*
 * Builds ContactListViewModel objects for Dagger from three dependencies: CommonPreferences, an
 * application Context and a RemoteConfigRepository. Each dependency is read from a provider on
 * every get and passed to newInstance, which calls the view model's constructor. The scope
 * metadata is empty, so no caching is declared for this binding.
 */
package com.zendeno.contact;

import android.content.Context;

import com.zendeno.jsoncache.remoteconfig.firebase.RemoteConfigRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier marks the Context dependency as the one bound under Hilt's ApplicationContext
 * qualifier. The view model therefore receives the application context rather than an activity
 * context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactListViewModel_Factory implements Factory<ContactListViewModel> {
  private final Provider<CommonPreferences> preferencesProvider;

  // This provider yields the ApplicationContext-qualified Context noted in the annotations above.
  private final Provider<Context> contextProvider;

  private final Provider<RemoteConfigRepository> repositoryProvider;

  public ContactListViewModel_Factory(Provider<CommonPreferences> preferencesProvider,
      Provider<Context> contextProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactListViewModel get() {
    // Argument order matches the constructor: preferences, then context, then remote config.
    // Because the binding is unscoped, each call produces a distinct view model.
    return newInstance(preferencesProvider.get(), contextProvider.get(), repositoryProvider.get());
  }

  public static ContactListViewModel_Factory create(Provider<CommonPreferences> preferencesProvider,
      Provider<Context> contextProvider, Provider<RemoteConfigRepository> repositoryProvider) {
    return new ContactListViewModel_Factory(preferencesProvider, contextProvider, repositoryProvider);
  }

  public static ContactListViewModel newInstance(CommonPreferences preferences, Context context,
      RemoteConfigRepository repository) {
    return new ContactListViewModel(preferences, context, repository);
  }
}
