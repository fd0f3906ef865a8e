/*
 * Fills the preferencesRepository, navigator and refreshRepository fields of a
 * TelriTraWebViewFragment that already exists. injectMembers resolves each provider once per call
 * and hands the value to a static setter that writes the field directly. Writing the fields this
 * way means they must be non-private and reachable from this package. Each static setter can also
 * be called alone to set one field.
 */
package com.zendeno.profile.dorvelix.onboarding;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.tracking.refresh.RefreshRepositoryImpl;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class TelriTraWebViewFragment_MembersInjector implements MembersInjector<TelriTraWebViewFragment> {
  /**
   * Providers are held instead of values, so each injectMembers call gets whatever the provider
   * returns at that time.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<RefreshRepositoryImpl> refreshRepositoryProvider;

  public TelriTraWebViewFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.refreshRepositoryProvider = refreshRepositoryProvider;
  }

  public static MembersInjector<TelriTraWebViewFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider,
      Provider<RefreshRepositoryImpl> refreshRepositoryProvider) {
    return new TelriTraWebViewFragment_MembersInjector(preferencesRepositoryProvider, navigatorProvider, refreshRepositoryProvider);
  }

  @Override
  public void injectMembers(TelriTraWebViewFragment instance) {
    // Fields are set in the order preferences, navigator, then refresh; if one provider throws,
    // the fields before it are already set and the later ones keep their earlier values.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
    injectRefreshRepository(instance, refreshRepositoryProvider.get());
  }

  /**
   * The annotation names the fully qualified field this setter writes.
   */
  @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.TelriTraWebViewFragment.preferencesRepository")
  public static void injectPreferencesRepository(TelriTraWebViewFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.TelriTraWebViewFragment.navigator")
  public static void injectNavigator(TelriTraWebViewFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.onboarding.TelriTraWebViewFragment.refreshRepository")
  public static void injectRefreshRepository(TelriTraWebViewFragment instance,
      RefreshRepositoryImpl refreshRepository) {
    instance.refreshRepository = refreshRepository;
  }
}
