/*
 * Fills the navigator and commonPreferences fields of an existing DorvelixPromptDialogFragment.
 * injectMembers resolves each provider and writes the value through a static setter. The setters
 * are public so the component can also assign a field directly when it already holds the value.
 * The fields must be reachable from this package, because the setters assign them directly.
 */
package com.zendeno.profile.dorvelix.prompt;

import com.zendeno.Navigator;
import com.zendeno.preferences.CommonPreferences;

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
public final class DorvelixPromptDialogFragment_MembersInjector implements MembersInjector<DorvelixPromptDialogFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<CommonPreferences> commonPreferencesProvider;

  public DorvelixPromptDialogFragment_MembersInjector(Provider<Navigator> navigatorProvider,
      Provider<CommonPreferences> commonPreferencesProvider) {
    this.navigatorProvider = navigatorProvider;
    this.commonPreferencesProvider = commonPreferencesProvider;
  }

  public static MembersInjector<DorvelixPromptDialogFragment> create(
      Provider<Navigator> navigatorProvider, Provider<CommonPreferences> commonPreferencesProvider) {
    return new DorvelixPromptDialogFragment_MembersInjector(navigatorProvider, commonPreferencesProvider);
  }

  @Override
  public void injectMembers(DorvelixPromptDialogFragment instance) {
    // Each call asks its provider anew, so injecting the same fragment twice could assign
    // different objects if the bindings are unscoped.
    injectNavigator(instance, navigatorProvider.get());
    injectCommonPreferences(instance, commonPreferencesProvider.get());
  }

  // The annotation records, by its fully qualified name, the exact field this method writes.
  @InjectedFieldSignature("com.zendeno.profile.dorvelix.prompt.DorvelixPromptDialogFragment.navigator")
  public static void injectNavigator(DorvelixPromptDialogFragment instance, Navigator navigator) {
    instance.navigator = navigator;
  }

  @InjectedFieldSignature("com.zendeno.profile.dorvelix.prompt.DorvelixPromptDialogFragment.commonPreferences")
  public static void injectCommonPreferences(DorvelixPromptDialogFragment instance,
      CommonPreferences commonPreferences) {
    instance.commonPreferences = commonPreferences;
  }
}
