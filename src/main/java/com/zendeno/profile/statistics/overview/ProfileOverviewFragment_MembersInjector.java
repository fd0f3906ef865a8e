/*
 * Injects the dependencies of a ProfileOverviewFragment: its presenter plus its navigation,
 * preference and remote-configuration collaborators. The constructor and create() store one
 * provider per field. injectMembers then pulls a value from every provider and writes it through a
 * static inject method, one field at a time. The static methods also let callers set a single
 * field with an instance they already hold.
 */
package com.zendeno.profile.statistics.overview;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.profile.statistics.overview.mvp.ProfileOverviewPresenter;
import com.zendeno.profile.userpreferences.TalsaVikRemoteConfigRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProfileOverviewFragment_MembersInjector implements MembersInjector<ProfileOverviewFragment> {
  // Each provider is read only in injectMembers and nothing is cached here, so the fragment
  // receives whatever instance the provider returns at injection time.
  private final Provider<ProfileOverviewPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider;

  // Parameter order matches the field order that create() and injectMembers use. Because each
  // provider has a distinct type, a misordered argument fails to compile rather than wiring the
  // wrong dependency.
  public ProfileOverviewFragment_MembersInjector(
      Provider<ProfileOverviewPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.talsaVikRemoteConfigRepositoryProvider = talsaVikRemoteConfigRepositoryProvider;
  }

  // Static entry point that forwards all six providers unchanged to the constructor, in the same
  // order.
  public static MembersInjector<ProfileOverviewFragment> create(
      Provider<ProfileOverviewPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<TalsaVikRemoteConfigRepository> talsaVikRemoteConfigRepositoryProvider) {
    return new ProfileOverviewFragment_MembersInjector(presenterProvider, navigatorProvider, commonPreferencesProvider, featureToggleRepositoryProvider, preferencesRepositoryProvider, talsaVikRemoteConfigRepositoryProvider);
  }

  // Fields are written top to bottom, and each get() runs just before its assignment. If one
  // provider throws, the fields after it stay unset while the earlier ones keep their values.
  @Override
  public void injectMembers(ProfileOverviewFragment instance) {
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectFeatureToggleRepository(instance, featureToggleRepositoryProvider.get());
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectTalsaVikRemoteConfigRepository(instance, talsaVikRemoteConfigRepositoryProvider.get());
  }

  // Each inject method assigns a field directly. The target field must therefore stay non-private
  // in this package and keep the name given in its InjectedFieldSignature string.
  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.presenter")
  public static void injectPresenter(ProfileOverviewFragment instance,
      ProfileOverviewPresenter presenter) {
    // There is no null check, so a null from the provider is stored as it is.
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.navigator")
  public static void injectNavigator(ProfileOverviewFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.commonPreferences")
  public static void injectCommonPreferences(ProfileOverviewFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.featureToggleRepository")
  public static void injectFeatureToggleRepository(ProfileOverviewFragment instance,
      FeatureToggleRepository featureToggleRepository) {
    instance.featureToggleRepository = featureToggleRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.preferencesRepository")
  public static void injectPreferencesRepository(ProfileOverviewFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.statistics.overview.ProfileOverviewFragment.talsaVikRemoteConfigRepository")
  public static void injectTalsaVikRemoteConfigRepository(
      ProfileOverviewFragment instance,
      TalsaVikRemoteConfigRepository talsaVikRemoteConfigRepository) {
    // This is the last write of injectMembers. Once it runs, all six fields have been populated.
    instance.talsaVikRemoteConfigRepository = talsaVikRemoteConfigRepository;
  }
}
