/*
 * Fills the injected fields commonPreferences and featureToggleRepository on OstMainFragment for
 * Dagger. An injector holds one provider per field. injectMembers reads each provider and writes
 * the values through two static setters that assign the fields directly, so those fields cannot be
 * private.
 */
package com.zendeno.ost.main;

import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstMainFragment_MembersInjector implements MembersInjector<OstMainFragment> {
  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // Providers are stored rather than values, so each injectMembers call gets whatever its bindings
  // supply at that moment.
  public OstMainFragment_MembersInjector(Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
  }

  public static MembersInjector<OstMainFragment> create(
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider) {
    return new OstMainFragment_MembersInjector(commonPreferencesProvider, featureToggleRepositoryProvider);
  }

  @Override
  public void injectMembers(OstMainFragment instance) {
    // Preferences are assigned before the feature toggle repository, and each provider is queried
    // again on every call.
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
  }

  // The annotation links this setter to the field it fills. It is static so one field can be set
  // without a full injector.
  @InjectedFieldSignature("com.zendeno.ost.main.OstMainFragment.commonPreferences")
  public static void injectCommonPreferences(OstMainFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.ost.main.OstMainFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(OstMainFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }
}
