/*
 * Fills the injected fields of PromptLevelUpTalsaVikActivity. The only field here is navigator,
 * taken from the provider on each injectMembers call.
 */
package com.zendeno.profile.userpreferences;

import com.zendeno.Navigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class PromptLevelUpTalsaVikActivity_MembersInjector implements MembersInjector<PromptLevelUpTalsaVikActivity> {
  private final Provider<Navigator> navigatorProvider;

  public PromptLevelUpTalsaVikActivity_MembersInjector(
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<PromptLevelUpTalsaVikActivity> create(
      Provider<Navigator> navigatorProvider) {
    return new PromptLevelUpTalsaVikActivity_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(PromptLevelUpTalsaVikActivity instance) {
    // Each injection calls get() again, so two activities share a Navigator only if the binding
    // behind the provider is scoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.profile.userpreferences.PromptLevelUpTalsaVikActivity.navigator")
  public static void injectNavigator(PromptLevelUpTalsaVikActivity instance,
      Navigator navigator) {
    // The field is assigned directly, so navigator must stay non-private and visible from this
    // package.
    instance.navigator = navigator;
  }
}
