/*
 * Fills the apiService field of a BusyHoursActivity with a BusyHoursApiService taken from its
 * provider. The component calls injectMembers. The static injectApiService writes the field
 * directly and can also be called on its own with any service instance.
 */
package com.zendeno.map.busyhours;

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
    "deprecation"
})
public final class BusyHoursActivity_MembersInjector implements MembersInjector<BusyHoursActivity> {
  private final Provider<BusyHoursApiService> apiServiceProvider;

  public BusyHoursActivity_MembersInjector(Provider<BusyHoursApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  public static MembersInjector<BusyHoursActivity> create(
      Provider<BusyHoursApiService> apiServiceProvider) {
    return new BusyHoursActivity_MembersInjector(apiServiceProvider);
  }

  @Override
  public void injectMembers(BusyHoursActivity instance) {
    injectApiService(instance, apiServiceProvider.get());
  }

  @InjectedFieldSignature("com.zendeno.map.busyhours.BusyHoursActivity.apiService")
  public static void injectApiService(BusyHoursActivity instance,
      BusyHoursApiService apiService) {
    // This is a plain field assignment, so the field must be visible from this package, and a
    // second call replaces the service set earlier.
    instance.apiService = apiService;
  }
}
