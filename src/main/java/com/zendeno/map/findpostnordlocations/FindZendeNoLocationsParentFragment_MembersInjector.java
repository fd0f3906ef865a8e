/*
 * Sets the navigator field on a FindZendeNoLocationsParentFragment that already exists. The value
 * comes either from the stored provider or from a caller-supplied value.
 */
package com.zendeno.map.findpostnordlocations;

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
    "KotlinInternal"
})
public final class FindZendeNoLocationsParentFragment_MembersInjector implements MembersInjector<FindZendeNoLocationsParentFragment> {
  private final Provider<Navigator> navigatorProvider;

  public FindZendeNoLocationsParentFragment_MembersInjector(
      Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  public static MembersInjector<FindZendeNoLocationsParentFragment> create(
      Provider<Navigator> navigatorProvider) {
    return new FindZendeNoLocationsParentFragment_MembersInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(FindZendeNoLocationsParentFragment instance) {
    // The provider is asked on every call, so injecting twice may assign a different Navigator if
    // the binding is unscoped.
    injectNavigator(instance, navigatorProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.map.findpostnordlocations.FindZendeNoLocationsParentFragment.navigator")
  public static void injectNavigator(FindZendeNoLocationsParentFragment instance,
      Navigator navigator) {
    // The field is written directly with no null check, and it overwrites any earlier value. This
    // needs the field to be visible from this package.
    instance.navigator = navigator;
  }
}
