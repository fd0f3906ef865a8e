/*
 * Dagger factory for MockLiveTrackingApiService, which takes no dependencies, so the factory holds
 * no state and one instance is shared.
 */
package com.zendeno.livetracking.api;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MockLiveTrackingApiService_Factory implements Factory<MockLiveTrackingApiService> {
  @Override
  public MockLiveTrackingApiService get() {
    // The factory is shared, but each call still builds a new mock service.
    return newInstance();
  }

  public static MockLiveTrackingApiService_Factory create() {
    // Returns the shared factory from the holder class, which the JVM initializes on first access.
    return SingletonHolder.INSTANCE;
  }

  public static MockLiveTrackingApiService newInstance() {
    return new MockLiveTrackingApiService();
  }

  private static final class SingletonHolder {
    private static final MockLiveTrackingApiService_Factory INSTANCE = new MockLiveTrackingApiService_Factory();
  }
}
