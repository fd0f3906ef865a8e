/*
 * Creates GetBreakIntervalsUseCase, which takes no dependencies. The factory is stateless, so
 * create() hands out the single instance held by InstanceHolder. get() still constructs a new use
 * case on each call because the binding is unscoped.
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
public final class GetBreakIntervalsUseCase_Factory implements Factory<GetBreakIntervalsUseCase> {
  @Override
  public GetBreakIntervalsUseCase get() {
    return newInstance();
  }

  public static GetBreakIntervalsUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetBreakIntervalsUseCase newInstance() {
    return new GetBreakIntervalsUseCase();
  }

  private static final class InstanceHolder {
    private static final GetBreakIntervalsUseCase_Factory INSTANCE = new GetBreakIntervalsUseCase_Factory();
  }
}
