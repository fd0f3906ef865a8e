/*
 * Fills the navigator field of JallevanReturnDeveloperActivity. injectMembers takes one Navigator
 * from the provider on each call and passes it to the static injectNavigator, which writes the
 * field directly. For that reason the field cannot be private.
 */
package com.zendeno.tracking.parcelboxsendreturn.devtools;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
})
public final class JallevanReturnDeveloperActivity_MembersInjector implements MembersInjector<JallevanReturnDeveloperActivity> {
  private final Provider<Navigator> navigatorProvider;

  public JallevanReturnDeveloperActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<JallevanReturnDeveloperActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new JallevanReturnDeveloperActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(JallevanReturnDeveloperActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.tracking.parcelboxsendreturn.devtools.JallevanReturnDeveloperActivity.navigator")
  public static void injectNavigator(JallevanReturnDeveloperActivity instance, Navigator navigator) {
    // Stores whatever value is passed, as is, with no check.
    instance.navigator = navigator;
  }
}
