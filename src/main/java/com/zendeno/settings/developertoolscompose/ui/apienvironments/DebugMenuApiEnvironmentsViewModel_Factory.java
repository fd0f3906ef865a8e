/*
 * Builds DebugMenuApiEnvironmentsViewModel from six providers: application context, common
 * preferences, a preferences repository, a Salesforce configuration repository, a process handler
 * and a support chat holder. create() only stores the providers. get() resolves all six and passes
 * them to newInstance, which calls the constructor. Nothing is cached, so each get() yields a new
 * view model built from whatever instances the providers return at that moment.
 */
package com.zendeno.settings.developertoolscompose.ui.apienvironments;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.SalesforceConfigurationRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;
import com.zendeno.utils.ProcessHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so reuse of the view model is left to the view model component. The only
 * recorded qualifier is the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DebugMenuApiEnvironmentsViewModel_Factory implements Factory<DebugMenuApiEnvironmentsViewModel> {
  /**
   * Qualified as the application context, so the view model holds a context that is not tied to an
   * activity's lifetime.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  public DebugMenuApiEnvironmentsViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    this.contextProvider = contextProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.salesforceConfigurationRepositoryProvider = salesforceConfigurationRepositoryProvider;
    this.processHandlerProvider = processHandlerProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
  }

  @Override
  public DebugMenuApiEnvironmentsViewModel get() {
    // Java evaluates these arguments left to right in constructor parameter order. If any provider
    // throws, no view model is created and the providers after it are not called.
    return newInstance(contextProvider.get(), commonPreferencesProvider.get(), preferencesRepositoryProvider.get(), salesforceConfigurationRepositoryProvider.get(), processHandlerProvider.get(), supportChatHolderProvider.get());
  }

  /**
   * Arguments must follow the constructor's order. All six provider types differ here, so a
   * swapped argument fails to compile rather than wiring the wrong dependency.
   */
  public static DebugMenuApiEnvironmentsViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<SalesforceConfigurationRepository> salesforceConfigurationRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    return new DebugMenuApiEnvironmentsViewModel_Factory(contextProvider, commonPreferencesProvider, preferencesRepositoryProvider, salesforceConfigurationRepositoryProvider, processHandlerProvider, supportChatHolderProvider);
  }

  public static DebugMenuApiEnvironmentsViewModel newInstance(Context context,
      CommonPreferences commonPreferences, PreferencesRepository preferencesRepository,
      SalesforceConfigurationRepository salesforceConfigurationRepository,
      ProcessHandler processHandler, SupportChatHolder supportChatHolder) {
    return new DebugMenuApiEnvironmentsViewModel(context, commonPreferences, preferencesRepository, salesforceConfigurationRepository, processHandler, supportChatHolder);
  }
}
