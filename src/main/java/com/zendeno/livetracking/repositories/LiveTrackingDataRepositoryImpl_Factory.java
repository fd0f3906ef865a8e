/*
 * Builds a LiveTrackingDataRepositoryImpl for Dagger from four dependencies: the live-tracking API
 * service, its mock counterpart, a preferences repository and an Android Context. The constructor
 * stores one Provider per dependency. get() pulls a value from each Provider and hands them to
 * newInstance, which is the only place the repository constructor is called. The class keeps no
 * built instance, so the singleton scope named in the annotation has to be kept by whatever wraps
 * this factory.
 */
package com.zendeno.livetracking.repositories;

import android.content.Context;

import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.livetracking.api.LiveTrackingApiService;
import com.zendeno.livetracking.api.MockLiveTrackingApiService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class LiveTrackingDataRepositoryImpl_Factory implements Factory<LiveTrackingDataRepositoryImpl> {
  private final Provider<LiveTrackingApiService> apiServiceProvider;

  private final Provider<MockLiveTrackingApiService> mockApiServiceProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  private final Provider<Context> contextProvider;

  public LiveTrackingDataRepositoryImpl_Factory(
      Provider<LiveTrackingApiService> apiServiceProvider,
      Provider<MockLiveTrackingApiService> mockApiServiceProvider,
      Provider<PreferencesRepository> preferencesProvider, Provider<Context> contextProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.mockApiServiceProvider = mockApiServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveTrackingDataRepositoryImpl get() {
    // Java evaluates arguments left to right, so the providers are asked in constructor order.
    // Every call to get() asks all four providers again and builds a new repository.
    return newInstance(apiServiceProvider.get(), mockApiServiceProvider.get(), preferencesProvider.get(), contextProvider.get());
  }

  public static LiveTrackingDataRepositoryImpl_Factory create(
      Provider<LiveTrackingApiService> apiServiceProvider,
      Provider<MockLiveTrackingApiService> mockApiServiceProvider,
      Provider<PreferencesRepository> preferencesProvider, Provider<Context> contextProvider) {
    return new LiveTrackingDataRepositoryImpl_Factory(apiServiceProvider, mockApiServiceProvider, preferencesProvider, contextProvider);
  }

  public static LiveTrackingDataRepositoryImpl newInstance(LiveTrackingApiService apiService,
      MockLiveTrackingApiService mockApiService, PreferencesRepository preferences, Context context) {
    return new LiveTrackingDataRepositoryImpl(apiService, mockApiService, preferences, context);
  }
}
