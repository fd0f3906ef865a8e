/*
 * Supplies the coroutine dispatcher bound under the MainImmediateDispatcher qualifier. The call
 * path matches the other dispatcher factories: get() calls the static
 * providesMainImmediateDispatcher(), which reads from the module's static INSTANCE and rejects a
 * null result.
 */
package com.zendeno.dagger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata
@QualifierMetadata("com.zendeno.dagger.MainImmediateDispatcher")
@DaggerGenerated
public final class CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesMainImmediateDispatcher();
  }

  public static CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesMainImmediateDispatcher() {
    // If the module returns null, checkNotNullFromProvides throws NullPointerException rather than
    // letting null be injected.
    return Preconditions.checkNotNullFromProvides(CoroutinesDispatchersModule.INSTANCE.providesMainImmediateDispatcher());
  }

  /**
   * Creates the single stateless factory lazily, the first time create() loads this holder class.
   */
  private static final class InstanceHolder {
    private static final CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory INSTANCE = new CoroutinesDispatchersModule_ProvidesMainImmediateDispatcherFactory();
  }
}
