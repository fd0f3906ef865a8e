/*
 * Creates OstSeLetterCodeInstructionsPresenterImpl instances for Dagger, with Hilt's fragment
 * scope recorded in its metadata. It holds two providers, one for OstPreferences and one for the
 * instructions model. get() reads both and hands them to newInstance in the presenter
 * constructor's parameter order: preferences first, then the model.
 */
package com.zendeno.ost.lettercode.se.instructions.mvp;

import com.zendeno.ost.common.preferences.OstPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OstSeLetterCodeInstructionsPresenterImpl_Factory implements Factory<OstSeLetterCodeInstructionsPresenterImpl> {
  private final Provider<OstPreferences> preferencesProvider;

  private final Provider<OstSeLetterCodeInstructionsModel> modelProvider;

  public OstSeLetterCodeInstructionsPresenterImpl_Factory(
      Provider<OstPreferences> preferencesProvider,
      Provider<OstSeLetterCodeInstructionsModel> modelProvider) {
    this.preferencesProvider = preferencesProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public OstSeLetterCodeInstructionsPresenterImpl get() {
    // Preferences are fetched before the model. Each call queries both providers again and keeps
    // no result, so whether instances are shared is decided by their bindings.
    return newInstance(preferencesProvider.get(), modelProvider.get());
  }

  public static OstSeLetterCodeInstructionsPresenterImpl_Factory create(
      Provider<OstPreferences> preferencesProvider,
      Provider<OstSeLetterCodeInstructionsModel> modelProvider) {
    return new OstSeLetterCodeInstructionsPresenterImpl_Factory(preferencesProvider, modelProvider);
  }

  // This is a static path for callers that already have both dependencies, and it skips the
  // providers entirely.
  public static OstSeLetterCodeInstructionsPresenterImpl newInstance(
      OstPreferences preferences, OstSeLetterCodeInstructionsModel model) {
    return new OstSeLetterCodeInstructionsPresenterImpl(preferences, model);
  }
}
