/*
 * Factory for UserAgentInterceptor, which takes no dependencies, so get just calls the no-argument
 * constructor.
 */
package com.zendeno.net;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class UserAgentInterceptor_Factory implements Factory<UserAgentInterceptor> {
  @Override
  public UserAgentInterceptor get() {
    return newInstance();
  }

  /**
   * Returns one shared factory rather than allocating a new one, since the factory has no fields.
   */
  public static UserAgentInterceptor_Factory create() {
    return SingletonHolder.INSTANCE;
  }

  public static UserAgentInterceptor newInstance() {
    return new UserAgentInterceptor();
  }

  /**
   * Holder idiom: INSTANCE is built when this nested class is first initialised, on the first call
   * to create.
   */
  private static final class SingletonHolder {
    private static final UserAgentInterceptor_Factory INSTANCE = new UserAgentInterceptor_Factory();
  }
}
