/*
 * Gives Dagger RoundToHourUseCase objects. create() hands back one shared factory, and each get()
 * call makes a new use case through newInstance().
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RoundToHourUseCase_Factory implements Factory<RoundToHourUseCase> {
  @Override
  public RoundToHourUseCase get() {
    return newInstance();
  }

  public static RoundToHourUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RoundToHourUseCase newInstance() {
    return new RoundToHourUseCase();
  }

  /**
   * JVM class initialization of this holder creates the shared factory once, on the first create()
   * call.
   */
  private static final class InstanceHolder {
    private static final RoundToHourUseCase_Factory INSTANCE = new RoundToHourUseCase_Factory();
  }
}
