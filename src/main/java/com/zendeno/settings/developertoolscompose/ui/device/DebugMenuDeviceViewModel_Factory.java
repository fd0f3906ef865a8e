/*
 * Builds DebugMenuDeviceViewModel instances for Dagger. create() stores a Context provider and a
 * PreferencesRepository provider without resolving them. Each call to get() then pulls both values
 * and passes them to newInstance, which calls the constructor directly.
 */
package com.zendeno.settings.developertoolscompose.ui.device;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The Context dependency carries Hilt's application-context qualifier, so the Context that reaches
 * the view model is the application Context rather than an activity.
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
public final class DebugMenuDeviceViewModel_Factory implements Factory<DebugMenuDeviceViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public DebugMenuDeviceViewModel_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  @Override
  public DebugMenuDeviceViewModel get() {
    // Both providers are asked again on every call. Whether the view model shares dependencies
    // with other objects therefore depends on how those providers are scoped, not on this factory.
    return newInstance(contextProvider.get(), preferencesRepositoryProvider.get());
  }

  public static DebugMenuDeviceViewModel_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new DebugMenuDeviceViewModel_Factory(contextProvider, preferencesRepositoryProvider);
  }

  // Calls the constructor with values already in hand, so code that has the arguments can build
  // the view model without any providers.
  public static DebugMenuDeviceViewModel newInstance(Context context,
      PreferencesRepository preferencesRepository) {
    return new DebugMenuDeviceViewModel(context, preferencesRepository);
  }
}
