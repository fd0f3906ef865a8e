/*
 * Sets ReturnCodeActivity's navigator field from a Navigator provider. injectMembers asks the
 * provider for one instance per call and hands it to the static injectNavigator, which assigns the
 * field directly.
 */
package com.zendeno.tracking.returncode;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ReturnCodeActivity_MembersInjector implements MembersInjector<ReturnCodeActivity> {
  private final Provider<Navigator> navigatorProvider;

  public ReturnCodeActivity_MembersInjector(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<ReturnCodeActivity> create(Provider<Navigator> navigatorProvider) {
    return new ReturnCodeActivity_MembersInjector(navigatorProvider);}

  @Override
  public void injectMembers(ReturnCodeActivity instance) {
    injectNavigator(instance, navigatorProvider.get());}

  @InjectedFieldSignature("com.zendeno.tracking.returncode.ReturnCodeActivity.navigator")
  public static void injectNavigator(ReturnCodeActivity instance, Navigator navigator) {
    // Direct assignment needs navigator to be non-private and visible from this package. Neither
    // argument is checked for null.
    instance.navigator = navigator;}
}
