/*
 * Sets the navigator field of an OstSeLetterCodeInstructionsActivity. injectMembers takes one
 * Navigator from the provider stored at construction and passes it to the static injectNavigator,
 * which assigns it directly.
 */
package com.zendeno.ost.lettercode.se.instructions;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class OstSeLetterCodeInstructionsActivity_MembersInjector implements MembersInjector<OstSeLetterCodeInstructionsActivity> {
  private final Provider<Navigator> navigatorProvider;

  public OstSeLetterCodeInstructionsActivity_MembersInjector(
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<OstSeLetterCodeInstructionsActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new OstSeLetterCodeInstructionsActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(OstSeLetterCodeInstructionsActivity instance) {
    injectNavigator(instance, navigatorProvider.get());
  }

  /**
   * The annotation names the exact field that is written. Because the assignment is direct, that
   * field must be reachable from this package.
   */
  @InjectedFieldSignature("com.zendeno.ost.lettercode.se.instructions.OstSeLetterCodeInstructionsActivity.navigator")
  public static void injectNavigator(OstSeLetterCodeInstructionsActivity instance,
      Navigator navigator) {
    instance.navigator = navigator;
  }
}
