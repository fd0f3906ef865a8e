/*
 * Dagger members injector that fills the navigator field of TelriTraLevelUpTutorialFragment.
 * injectMembers asks the provider for a Navigator and assigns it through the static
 * injectNavigator, which can also be called on its own.
 */
package com.zendeno.tutorial.sysalor;

import com.zendeno.Navigator;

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
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class TelriTraLevelUpTutorialFragment_MembersInjector implements MembersInjector<TelriTraLevelUpTutorialFragment> {
  private final Provider<Navigator> navigatorProvider;

  public TelriTraLevelUpTutorialFragment_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<TelriTraLevelUpTutorialFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new TelriTraLevelUpTutorialFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(TelriTraLevelUpTutorialFragment instance) {
    // Calls get on every injection; whether instances repeat depends on how Navigator is bound.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tutorial.sysalor.TelriTraLevelUpTutorialFragment.navigator")
  public static void injectNavigator(TelriTraLevelUpTutorialFragment instance, Navigator navigator) {
    // Assigns the field directly from another class, so navigator must not be private.
    instance.navigator = navigator;
  }
}
