/*
 * Dagger factory for CustomsAnalyticsStateHolder, which needs no dependencies. The factory is a
 * single stateless instance, and every get() builds a new holder. The Singleton scope metadata
 * leaves it to the component to keep one shared holder.
 */
package com.zendeno.customs.analytics;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class CustomsAnalyticsStateHolder_Factory implements Factory<CustomsAnalyticsStateHolder> {
  @Override
  public CustomsAnalyticsStateHolder get() {
    return newInstance();
  }

  public static CustomsAnalyticsStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CustomsAnalyticsStateHolder newInstance() {
    return new CustomsAnalyticsStateHolder();
  }

  private abstract static class InstanceHolder {
    private static final CustomsAnalyticsStateHolder_Factory INSTANCE = new CustomsAnalyticsStateHolder_Factory();
  }
}
