/*
 * Injects four fields of TrackingListFragment: a Navigator, CommonPreferences, a
 * FeatureToggleRepository and a PreferencesRepository. injectMembers resolves each provider and
 * assigns the value through a static per-field method, in the order navigator, common preferences,
 * feature toggles, preferences repository. The static methods can also be called directly with
 * objects already at hand.
 */
package com.zendeno.tracking.list;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TrackingListFragment_MembersInjector implements MembersInjector<TrackingListFragment> {
  /**
   * Providers are queried only inside injectMembers, so storing them here obtains no dependency
   * until injection runs.
   */
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  public TrackingListFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
  }

  public static MembersInjector<TrackingListFragment> create(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider) {
    return new TrackingListFragment_MembersInjector(navigatorProvider, commonPreferencesProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackingListFragment instance) {
    // Each value is resolved and stored before the next provider is queried, so a provider that
    // throws leaves the earlier fields set and the later ones untouched.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.TrackingListFragment.navigator")
  public static void injectNavigator(TrackingListFragment instance, Navigator navigator) {
    // Direct field writes require navigator, like the other targets, to be a non-private field of
    // TrackingListFragment with the name recorded in the signature annotation.
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.TrackingListFragment.commonPreferences")
  public static void injectCommonPreferences(TrackingListFragment instance,
      CommonPreferences commonPreferences) {
    // CommonPreferences and PreferencesRepository are separate types, and each is filled from its
    // own provider.
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.TrackingListFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(TrackingListFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    // Receives the same FeatureToggleRepository type that TrackingPresenterImpl_Factory passes to
    // the presenter.
    instance.featureToggleRepository = featureToggleRepository;
  }

  @InjectedFieldSignature("com.zendeno.tracking.list.TrackingListFragment.preferencesRepository")
  public static void injectPreferencesRepository(TrackingListFragment instance,
      PreferencesRepository preferencesRepository) {
    // Runs last in injectMembers; all four fields are set only when Hilt_TrackingListFragment's
    // onAttach triggers injection, so they are still null before the fragment attaches.
    instance.preferencesRepository = preferencesRepository;
  }
}
