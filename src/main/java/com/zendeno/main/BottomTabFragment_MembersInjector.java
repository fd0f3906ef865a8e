/*
 * Fills a BottomTabFragment's dependency fields from six providers that are held from construction
 * onward. injectMembers asks each provider for one value and hands it to a matching static setter,
 * which writes straight into the fragment's field. Each setter can also be called alone to set one
 * field. The fields must therefore be reachable from this package, and if a provider throws, the
 * fields after it are left unset.
 */
package com.zendeno.main;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.jsoncache.remoteconfig.firebase.FeatureToggleRepository;
import com.zendeno.main.mvp.BottomTabPresenter;
import com.zendeno.preferences.CommonPreferences;
import com.zendeno.supportchat.messaginginapp.SupportChatHolder;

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
public final class BottomTabFragment_MembersInjector implements MembersInjector<BottomTabFragment> {
  // Each provider is asked once per injectMembers call. Whether it returns a shared or a new
  // object depends on how its binding is scoped.
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  private final Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  private final Provider<BottomTabPresenter> presenterProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<SupportChatHolder> supportChatHolderProvider;

  public BottomTabFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<BottomTabPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
    this.featureToggleRepositoryProvider = featureToggleRepositoryProvider;
    this.presenterProvider = presenterProvider;
    this.navigatorProvider = navigatorProvider;
    this.supportChatHolderProvider = supportChatHolderProvider;
  }

  // Static entry point equivalent to the constructor. Arguments are matched by position, so the
  // order must follow the constructor's parameters.
  public static MembersInjector<BottomTabFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<CommonPreferences> commonPreferencesProvider,
      Provider<FeatureToggleRepository> featureToggleRepositoryProvider,
      Provider<BottomTabPresenter> presenterProvider, Provider<Navigator> navigatorProvider,
      Provider<SupportChatHolder> supportChatHolderProvider) {
    return new BottomTabFragment_MembersInjector(preferencesRepositoryProvider, commonPreferencesProvider, featureToggleRepositoryProvider, presenterProvider, navigatorProvider, supportChatHolderProvider);
  }

  // The order is fixed: preferences, common preferences, feature toggles, presenter, navigator,
  // then support chat. Calling this twice on one fragment asks every provider again and overwrites
  // all six fields.
  @Override
  public void injectMembers(BottomTabFragment instance) {
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
    injectFeatureToggleRepo(instance, featureToggleRepositoryProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectSupportChatHolder(instance, supportChatHolderProvider.get());
  }

  // The annotation names the field being set. The setter does no null check, so a null value is
  // stored as is.
  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.preferencesRepository")
  public static void injectPreferencesRepository(BottomTabFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.commonPreferences")
  public static void injectCommonPreferences(BottomTabFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }

  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.featureToggleRepo")
  public static void injectFeatureToggleRepo(BottomTabFragment instance,
      FeatureToggleRepository featureToggleRepo) {
    instance.featureToggleRepo = featureToggleRepo;
  }

  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.presenter")
  public static void injectPresenter(BottomTabFragment instance, BottomTabPresenter presenter) {
    instance.presenter = presenter;
  }

  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.navigator")
  public static void injectNavigator(BottomTabFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.main.BottomTabFragment.supportChatHolder")
  public static void injectSupportChatHolder(BottomTabFragment instance,
      SupportChatHolder supportChatHolder) {
    instance.supportChatHolder = supportChatHolder;
  }
}
