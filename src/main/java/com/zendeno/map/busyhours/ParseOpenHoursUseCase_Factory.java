/*
 * Hands Dagger ParseOpenHoursUseCase objects. create() returns one shared factory, and every get()
 * builds a new use case through newInstance().
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ParseOpenHoursUseCase_Factory implements Factory<ParseOpenHoursUseCase> {
  @Override
  public ParseOpenHoursUseCase get() {
    return newInstance();
  }

  public static ParseOpenHoursUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ParseOpenHoursUseCase newInstance() {
    return new ParseOpenHoursUseCase();
  }

  /**
   * The nested holder delays building the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final ParseOpenHoursUseCase_Factory INSTANCE = new ParseOpenHoursUseCase_Factory();
  }
}
