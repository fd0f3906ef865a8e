/*
 * Creates ElleDorStateHolder objects, which need no dependencies, so one shared factory is enough
 * and create() always returns it. get() and newInstance() each call the no-argument constructor
 * and return a new holder.
 */
package com.zendeno.tracking.search.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityScoped")
@QualifierMetadata
@DaggerGenerated
public final class ElleDorStateHolder_Factory implements Factory<ElleDorStateHolder> {
  @Override
  public ElleDorStateHolder get() {
    return newInstance();
  }

  public static ElleDorStateHolder_Factory create() {
    return StateHolderFactoryHolder.INSTANCE;
  }

  public static ElleDorStateHolder newInstance() {
    return new ElleDorStateHolder();
  }

  /**
   * Holder-class idiom: the JVM initializes INSTANCE lazily and thread-safely on the first
   * create() call, with no explicit locking.
   */
  private static final class StateHolderFactoryHolder {
    private static final ElleDorStateHolder_Factory INSTANCE = new ElleDorStateHolder_Factory();
  }
}
