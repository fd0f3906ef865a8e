/*
 * Supplies the JalraVex API environment by handing the GlobalApiState to the module's provide
 * method on JalraVexModule.INSTANCE. The static provide method wraps that call in
 * Preconditions.checkNotNullFromProvides. A null result from the module therefore throws
 * NullPointerException at injection time and is never handed to anything that depends on this
 * environment.
 */
package com.zendeno.jalravex.dagger;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JalraVexModule_ProvideJalraVexApiEnvironment$jalravex_releaseFactory implements Factory<JalraVexApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public JalraVexModule_ProvideJalraVexApiEnvironment$jalravex_releaseFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  /**
   * The global state is read from its provider on each call, so each get() invokes the module
   * method again and does not reuse an earlier result.
   */
  @Override
  public JalraVexApiEnvironment get() {
    return provideJalraVexApiEnvironment$jalravex_release(globalApiStateProvider.get());
  }

  public static JalraVexModule_ProvideJalraVexApiEnvironment$jalravex_releaseFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new JalraVexModule_ProvideJalraVexApiEnvironment$jalravex_releaseFactory(globalApiStateProvider);
  }

  public static JalraVexApiEnvironment provideJalraVexApiEnvironment$jalravex_release(
      GlobalApiState globalApiState) {
    return Preconditions.checkNotNullFromProvides(JalraVexModule.INSTANCE.provideJalraVexApiEnvironment$jalravex_release(globalApiState));
  }
}
