/*
 * Populates the preferencesRepository and navigator fields of a DorvelixPromptSignUpDialogFragment
 * after it has been created. injectMembers pulls one value from each stored Provider and writes it
 * via a static setter per field. The setters are public so the component can reuse them with
 * values it already holds. Fields are assigned directly, so both must stay accessible from this
 * package.
 */
package com.zendeno.profile.dorvelix.prompt;

import com.zendeno.Navigator;
import com.zendeno.common.preferences.PreferencesRepository;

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
public final class DorvelixPromptSignUpDialogFragment_MembersInjector implements MembersInjector<DorvelixPromptSignUpDialogFragment> {
  private final Provider<PreferencesRepository> preferencesRepositoryProvider;

  private final Provider<Navigator> navigatorProvider;

  public DorvelixPromptSignUpDialogFragment_MembersInjector(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.navigatorProvider = navigatorProvider;
  }

  // Returns the interface type, so callers see only injectMembers.
  public static MembersInjector<DorvelixPromptSignUpDialogFragment> create(
      Provider<PreferencesRepository> preferencesRepositoryProvider,
      Provider<Navigator> navigatorProvider) {
    return new DorvelixPromptSignUpDialogFragment_MembersInjector(preferencesRepositoryProvider, navigatorProvider);
  }

  @Override
  public void injectMembers(DorvelixPromptSignUpDialogFragment instance) {
    // Preferences are written before the navigator. Unlike the other prompt fragment, this one
    // receives PreferencesRepository rather than CommonPreferences.
    injectPreferencesRepository(instance, preferencesRepositoryProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  // Names the target field in fully qualified form, tying this setter to
  // DorvelixPromptSignUpDialogFragment.preferencesRepository.
  @InjectedFieldSignature("com.zendeno.profile.dorvelix.prompt.DorvelixPromptSignUpDialogFragment.preferencesRepository")
  public static void injectPreferencesRepository(DorvelixPromptSignUpDialogFragment instance,
      PreferencesRepository preferencesRepository) {
    instance.preferencesRepository = preferencesRepository;
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.prompt.DorvelixPromptSignUpDialogFragment.navigator")
  public static void injectNavigator(DorvelixPromptSignUpDialogFragment instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
