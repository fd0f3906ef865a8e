/*
 * Supplies a SysaLorCacheApiEnvironment by passing the GlobalApiState from its provider to the
 * module object's sysaLorCacheApiEnvironment method. get resolves the state on each call. The
 * static method can be called directly when a state is already available.
 */
package com.zendeno.net.collectcodecache;

import com.zendeno.api.GlobalApiState;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Wraps the provides method of SysaLorCacheModule; Singleton scope is applied by the
 * component, not this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SysaLorCacheModule_SysaLorCacheApiEnvironmentFactory implements Factory<SysaLorCacheApiEnvironment> {
  private final Provider<GlobalApiState> globalApiStateProvider;

  public SysaLorCacheModule_SysaLorCacheApiEnvironmentFactory(
      Provider<GlobalApiState> globalApiStateProvider) {
    this.globalApiStateProvider = globalApiStateProvider;
  }

  @Override
  public SysaLorCacheApiEnvironment get() {
    return sysaLorCacheApiEnvironment(globalApiStateProvider.get());
  }

  /**
   * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
   * null environment fails here rather than at the point where it is used.
   */
  public static SysaLorCacheApiEnvironment sysaLorCacheApiEnvironment(
      GlobalApiState globalApiState) {
    return Preconditions.checkNotNullFromProvides(SysaLorCacheModule.INSTANCE.sysaLorCacheApiEnvironment(globalApiState));
  }

  public static SysaLorCacheModule_SysaLorCacheApiEnvironmentFactory create(
      Provider<GlobalApiState> globalApiStateProvider) {
    return new SysaLorCacheModule_SysaLorCacheApiEnvironmentFactory(globalApiStateProvider);
  }
}
