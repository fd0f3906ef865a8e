/*
 * Factory for NavigatorImpl, which has no dependencies, so one shared factory object serves every
 * caller.
 */
package com.zendeno;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NavigatorImpl_Factory implements Factory<NavigatorImpl> {
  @Override
  public NavigatorImpl get() {
    return newInstance();
  }

  public static NavigatorImpl_Factory create() {
    // The nested holder class is initialized only when create first touches it, and JVM class
    // initialization runs once, so there is a single factory object. get() still makes a new
    // NavigatorImpl on each call.
    return NavigatorImpl_Factory_SingletonHolder._INSTANCE;
  }

  public static NavigatorImpl newInstance() {
    return new NavigatorImpl();
  }

  private static final class NavigatorImpl_Factory_SingletonHolder {
    private static final NavigatorImpl_Factory _INSTANCE = new NavigatorImpl_Factory();
  }
}
