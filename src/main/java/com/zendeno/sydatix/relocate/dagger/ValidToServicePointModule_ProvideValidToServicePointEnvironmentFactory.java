/*
 * Supplies the ValidToServicePointApiEnvironment that the OkHttp client and Retrofit factories in
 * this package take as input, computing it from CommonPreferences. get() resolves the preferences
 * provider and passes the result to the static method, which delegates to the
 * ValidToServicePointModule singleton. The scope metadata marks the binding as activity-retained,
 * so the component decides whether the value is reused.
 */
package com.zendeno.sydatix.relocate.dagger;

import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata
@DaggerGenerated
public final class ValidToServicePointModule_ProvideValidToServicePointEnvironmentFactory implements Factory<ValidToServicePointApiEnvironment> {
  /**
   * Read again on every get() call; this factory keeps no copy of the preferences or of the
   * environment built from them.
   */
  private final Provider<CommonPreferences> preferencesProvider;

  public ValidToServicePointModule_ProvideValidToServicePointEnvironmentFactory(
      Provider<CommonPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * A new environment is computed on each call here; any reuse across calls comes from the scope
   * applied by the component.
   */
  @Override
  public ValidToServicePointApiEnvironment get() {
    return provideValidToServicePointEnvironment(preferencesProvider.get());
  }

  public static ValidToServicePointModule_ProvideValidToServicePointEnvironmentFactory create(
      Provider<CommonPreferences> preferencesProvider) {
    return new ValidToServicePointModule_ProvideValidToServicePointEnvironmentFactory(preferencesProvider);
  }

  /**
   * checkNotNullFromProvides throws a NullPointerException if the module method returns null, so a
   * non-nullable binding is never satisfied with null.
   */
  public static ValidToServicePointApiEnvironment provideValidToServicePointEnvironment(
      CommonPreferences preferences) {
    return Preconditions.checkNotNullFromProvides(ValidToServicePointModule.INSTANCE.provideValidToServicePointEnvironment(preferences));
  }
}
