/*
 * Produces the API environment that the OkHttpClient and Retrofit factories take as input. It
 * derives the environment from CommonPreferences through the module's provides method. This
 * binding carries no qualifier and records only singleton scope metadata.
 */
package com.zendeno.tracking.common.print;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PrintShippingLabelApiModule_ProvideShippingLabelApiEnvironmentFactory implements Factory<PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment> {
  private final Provider<CommonPreferences> preferencesProvider;

  public PrintShippingLabelApiModule_ProvideShippingLabelApiEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment get() {
    // The environment is recomputed from the current preferences on every call; this class caches
    // nothing.
    return provideShippingLabelApiEnvironment(preferencesProvider.get());
  }

  public static PrintShippingLabelApiModule_ProvideShippingLabelApiEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new PrintShippingLabelApiModule_ProvideShippingLabelApiEnvironmentFactory(preferencesProvider);
  }

  public static PrintShippingLabelApiModule.PrintShippingLabelApiEnvironment provideShippingLabelApiEnvironment(
      CommonPreferences preferences) {
    // A null environment from the module throws here.
    return Preconditions.checkNotNullFromProvides(PrintShippingLabelApiModule.INSTANCE.provideShippingLabelApiEnvironment(preferences));
  }
}
