/*
 * Builds DebugMenuFeatureTogglesViewModel instances for Dagger from three providers: the
 * application Context, a PreferencesRepository and a ProcessHandler. create() only stores the
 * providers. get() resolves all three on each call and hands them to newInstance, which invokes
 * the constructor. newInstance can also be called directly when the arguments are already
 * available.
 */
package com.zendeno.settings.developertoolscompose.ui.featuretoggles;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.utils.ProcessHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The application-context qualifier applies to the Context parameter, so Hilt supplies the
 * application Context here.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DebugMenuFeatureTogglesViewModel_Factory implements Factory<DebugMenuFeatureTogglesViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<ProcessHandler> processHandlerProvider;

  public DebugMenuFeatureTogglesViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.processHandlerProvider = processHandlerProvider;
  }

  @Override
  public DebugMenuFeatureTogglesViewModel get() {
    // The providers are resolved left to right in the constructor's parameter order. If any
    // provider throws, no view model is created.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get(), processHandlerProvider.get());
  }

  public static DebugMenuFeatureTogglesViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<ProcessHandler> processHandlerProvider) {
    return new DebugMenuFeatureTogglesViewModel_Factory(contextProvider, preferencesRepositoryProvider, processHandlerProvider);
  }

  // Argument order must match the view model's constructor, because the constructor is called
  // directly with these three values.
  public static DebugMenuFeatureTogglesViewModel newInstance(Context context,
      PreferencesRepository preferencesRepository, ProcessHandler processHandler) {
    return new DebugMenuFeatureTogglesViewModel(context, preferencesRepository, processHandler);
  }
}
