/*
 * Supplies BottomTabNavigator instances, which need no dependencies, so one shared factory can
 * serve every caller.
 */
package com.zendeno.main;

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
public final class BottomTabNavigator_Factory implements Factory<BottomTabNavigator> {
  // Builds a new navigator on every call. The Singleton scope is only recorded in the annotation
  // and is not enforced here.
  @Override
  public BottomTabNavigator get() {
    return newInstance();
  }

  // The holder class delays building the shared factory until create() first runs, and class
  // initialization makes that thread-safe.
  public static BottomTabNavigator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BottomTabNavigator newInstance() {
    return new BottomTabNavigator();
  }

  private static final class InstanceHolder {
    private static final BottomTabNavigator_Factory INSTANCE = new BottomTabNavigator_Factory();
  }
}
