/*
 * Creates MergeOverlappingOpenHoursUseCase, which has no dependencies, for
 * BusyHoursRepository_Factory. create() returns the one factory held by InstanceHolder, which is
 * initialised on first use. Each get() builds a new use case because the binding carries no scope.
 */
package com.zendeno.map.busyhours;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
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
public final class MergeOverlappingOpenHoursUseCase_Factory implements Factory<MergeOverlappingOpenHoursUseCase> {
  @Override
  public MergeOverlappingOpenHoursUseCase get() {
    return newInstance();
  }

  public static MergeOverlappingOpenHoursUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MergeOverlappingOpenHoursUseCase newInstance() {
    return new MergeOverlappingOpenHoursUseCase();
  }

  private static final class InstanceHolder {
    private static final MergeOverlappingOpenHoursUseCase_Factory INSTANCE = new MergeOverlappingOpenHoursUseCase_Factory();
  }
}
