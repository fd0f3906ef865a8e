/*
 * Builds FindPostalCodeViewModel instances for Dagger. The factory keeps one Provider per
 * dependency. get draws a value from each and hands them, in constructor order, to newInstance.
 */
package com.zendeno.profile.findpostalcode;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.network.postalcode.PostalCodeRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The qualifier metadata records that the Context dependency is bound with ApplicationContext, so
 * contextProvider yields the application context, not an activity.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class FindPostalCodeViewModel_Factory implements Factory<FindPostalCodeViewModel> {
  private final Provider<PostalCodeRepository> postalCodeRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public FindPostalCodeViewModel_Factory(
      Provider<PostalCodeRepository> postalCodeRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.postalCodeRepositoryProvider = postalCodeRepositoryProvider;
    this.contextProvider = contextProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  @Override
  public FindPostalCodeViewModel get() {
    // Every call queries all four providers afresh: postal-code repository, context, preferences
    // repository, then common preferences. Whether these objects are shared between ViewModels
    // depends on their own bindings.
    return newInstance(postalCodeRepositoryProvider.get(), contextProvider.get(), preferencesRepositoryProvider.get(), commonPreferencesProvider.get());
  }

  /**
   * Static creator used instead of the constructor; it stores the providers without calling any of
   * them.
   */
  public static FindPostalCodeViewModel_Factory create(
      Provider<PostalCodeRepository> postalCodeRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    return new FindPostalCodeViewModel_Factory(postalCodeRepositoryProvider, contextProvider, preferencesRepositoryProvider, commonPreferencesProvider);
  }

  /**
   * Builds the ViewModel directly from ready values, bypassing the providers; the arguments must
   * keep the constructor's order.
   */
  public static FindPostalCodeViewModel newInstance(PostalCodeRepository postalCodeRepository,
      Context context, PreferencesRepository preferencesRepository,
      CommonPreferences commonPreferences) {
    return new FindPostalCodeViewModel(postalCodeRepository, context, preferencesRepository, commonPreferences);
  }
}
