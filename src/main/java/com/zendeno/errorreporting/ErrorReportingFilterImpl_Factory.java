/*
 * Supplies ErrorReportingFilterImpl objects to Dagger: get() and newInstance() both call the
 * no-argument constructor, so each get() returns a new filter, and the Singleton scope is only
 * recorded as metadata.
 */
package com.zendeno.errorreporting;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ErrorReportingFilterImpl_Factory implements Factory<ErrorReportingFilterImpl> {
  @Override
  public ErrorReportingFilterImpl get() {
    return newInstance();
  }

  public static ErrorReportingFilterImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ErrorReportingFilterImpl newInstance() {
    return new ErrorReportingFilterImpl();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, on the first create() call, and every caller then
   * shares it.
   */
  private static final class InstanceHolder {
    private static final ErrorReportingFilterImpl_Factory INSTANCE = new ErrorReportingFilterImpl_Factory();
  }
}
