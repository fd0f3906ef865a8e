/*
 * Creates a FindZendeNoLocationsParentFragment through its no-argument constructor and then sets
 * its navigator field through the members injector. Each get call builds a new fragment and asks
 * the provider for a Navigator at that moment.
 */
package com.zendeno.map.findpostnordlocations;

import com.zendeno.Navigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal"
})
public final class FindZendeNoLocationsParentFragment_Factory implements Factory<FindZendeNoLocationsParentFragment> {
  private final Provider<Navigator> navigatorProvider;

  public FindZendeNoLocationsParentFragment_Factory(Provider<Navigator> navigatorProvider) {
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public FindZendeNoLocationsParentFragment get() {
    FindZendeNoLocationsParentFragment instance = newInstance();
    // The navigator is written after construction, so the fragment's constructor never sees it.
    // Only code that runs after get returns can use the field.
    FindZendeNoLocationsParentFragment_MembersInjector.injectNavigator(instance, navigatorProvider.get());
    return instance;
  }

  public static FindZendeNoLocationsParentFragment_Factory create(
      Provider<Navigator> navigatorProvider) {
    return new FindZendeNoLocationsParentFragment_Factory(navigatorProvider);
  }

  // Returns a bare fragment with no injection, so its navigator field stays unset.
  public static FindZendeNoLocationsParentFragment newInstance() {
    return new FindZendeNoLocationsParentFragment();
  }
}
