/*
 * Creates RemoteConfigRepository for Dagger from six providers: a context, a coroutine scope, a
 * coroutine dispatcher, the global API state, a SalesforceConfigurationRepository and
 * CommonPreferences. get() resolves every provider from left to right on each call and passes the
 * values to the constructor through newInstance. The repository cannot be produced unless a
 * SalesforceConfigurationRepository binding exists in the same component.
 */
package com.zendeno.jsoncache.remoteconfig.firebase;

import android.content.Context;

import com.zendeno.api.GlobalApiState;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Three qualifiers are recorded: ApplicationContext, ApplicationScope and IoDispatcher. So the
 * Context, CoroutineScope and CoroutineDispatcher must come from those qualified bindings, not
 * from unqualified ones.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.zendeno.dagger.ApplicationScope",
    "com.zendeno.dagger.IoDispatcher"
})
@DaggerGenerated
public final class RemoteConfigRepository_Factory implements Factory<RemoteConfigRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  // The dispatcher comes from a provider separate from the coroutine scope, so the repository
  // receives both and the two are not tied together here.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  private final Provider<GlobalApiState> globalApiStateProvider;

  // Depends on another repository from the same package, whose factory takes PreferencesRepository
  // and CommonPreferences.
  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public RemoteConfigRepository_Factory(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.contextProvider = contextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.globalApiStateProvider = globalApiStateProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public RemoteConfigRepository get() {
    // Providers are asked in constructor-parameter order. If any provider throws, creation stops
    // before the constructor runs, and the providers after it are never asked.
    return newInstance(contextProvider.get(), coroutineScopeProvider.get(), coroutineDispatcherProvider.get(), globalApiStateProvider.get(), salesforceConfigurationRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  public static RemoteConfigRepository_Factory create(Provider<Context> contextProvider,
      Provider<CoroutineScope> coroutineScopeProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider,
      Provider<GlobalApiState> globalApiStateProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new RemoteConfigRepository_Factory(contextProvider, coroutineScopeProvider, coroutineDispatcherProvider, globalApiStateProvider, salesforceConfigurationRepositoryProvider, commonPreferencesProvider);
  }

  // Takes resolved instances. A caller that skips the providers must pass the qualified variants
  // itself, because this method does not check them.
  public static RemoteConfigRepository newInstance(Context context, CoroutineScope coroutineScope,
      CoroutineDispatcher coroutineDispatcher, GlobalApiState globalApiState,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      CommonPreferences commonPreferences) {
    return new RemoteConfigRepository(context, coroutineScope, coroutineDispatcher, globalApiState, salesforceConfigurationRepository, commonPreferences);
  }
}
