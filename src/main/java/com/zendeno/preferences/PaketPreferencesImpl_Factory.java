/*
 * Creates PaketPreferencesImpl from two SharedPreferences instances, resolving both providers on
 * each get() call and forwarding them to the constructor through newInstance.
 */
package com.zendeno.preferences;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.preferences.PreferenceType")
@DaggerGenerated
public final class PaketPreferencesImpl_Factory implements Factory<PaketPreferencesImpl> {
  /**
   * Both providers share one type, and the PreferenceType qualifier in the metadata is what lets
   * the two bindings differ; inside this class only argument position keeps them apart.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<SharedPreferences> otherPreferencesProvider;

  public PaketPreferencesImpl_Factory(Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences> otherPreferencesProvider) {
    this.preferencesProvider = preferencesProvider;
    this.otherPreferencesProvider = otherPreferencesProvider;
  }

  @Override
  public PaketPreferencesImpl get() {
    return newInstance(preferencesProvider.get(), otherPreferencesProvider.get());
  }

  public static PaketPreferencesImpl_Factory create(
      Provider<SharedPreferences> preferencesProvider,
      Provider<SharedPreferences> otherPreferencesProvider) {
    // create and the constructor take the pair in the same order, preferences then
    // otherPreferences; passing them reversed compiles but swaps the stores.
    return new PaketPreferencesImpl_Factory(preferencesProvider, otherPreferencesProvider);
  }

  public static PaketPreferencesImpl newInstance(SharedPreferences preferences,
      SharedPreferences otherPreferences) {
    return new PaketPreferencesImpl(preferences, otherPreferences);
  }
}
