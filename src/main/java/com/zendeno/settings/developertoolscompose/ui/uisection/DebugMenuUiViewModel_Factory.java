/*
 * Supplies DebugMenuUiViewModel instances to Dagger. The view model takes no dependencies, so get
 * calls the no-argument constructor through newInstance and returns a new object on every call.
 */
package com.zendeno.settings.developertoolscompose.ui.uisection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DebugMenuUiViewModel_Factory implements Factory<DebugMenuUiViewModel> {
  @Override
  public DebugMenuUiViewModel get() {
    return newInstance();
  }

  public static DebugMenuUiViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DebugMenuUiViewModel newInstance() {
    return new DebugMenuUiViewModel();
  }

  /**
   * Holds the single stateless factory, which the JVM creates on the first call to create.
   */
  private static final class InstanceHolder {
    private static final DebugMenuUiViewModel_Factory INSTANCE = new DebugMenuUiViewModel_Factory();
  }
}
