/*
 * Sets the share-info activity's preferencesRepository and navigator fields from two providers.
 * injectMembers resolves each provider once per call and writes the values through the static
 * helpers. Each helper can also set its one field on its own. The fields are assigned directly, so
 * they must be visible from this package.
 */
package com.zendeno.tracking.pickupcode.shareinfo;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DkSysaLorShareInfoActivity_MembersInjector implements MembersInjector<DkSysaLorShareInfoActivity> {
  /**
   * Providers are kept rather than values, so each injectMembers call pulls fresh results from the
   * bindings.
   */
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public DkSysaLorShareInfoActivity_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<DkSysaLorShareInfoActivity> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    return new DkSysaLorShareInfoActivity_MembersInjector(preferencesRepositoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DkSysaLorShareInfoActivity instance) {
    // The preferences repository is set before the navigator. If the first provider throws, the
    // navigator field is left untouched.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * Writes the field with no null check, so a null argument leaves the field null.
   */
  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity.preferencesRepository")
  public static void injectPreferencesRepository(DkSysaLorShareInfoActivity instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity.navigator")
  public static void injectNavigator(DkSysaLorShareInfoActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}
