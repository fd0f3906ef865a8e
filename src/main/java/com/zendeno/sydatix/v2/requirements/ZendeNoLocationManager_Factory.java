/*
 * Builds ZendeNoLocationManager from a single application-qualified Context. The factory creates a
 * new object on each get call, and the ActivityRetainedScoped scope in its metadata lets the
 * holding component keep one instance per retained activity lifetime.
 */
package com.zendeno.sydatix.v2.requirements;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ZendeNoLocationManager_Factory implements Factory<ZendeNoLocationManager> {
  private final Provider<Context> contextProvider;

  public ZendeNoLocationManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ZendeNoLocationManager get() {
    // Only the provider is stored. The Context is fetched at call time and passed straight to the
    // constructor.
    return newInstance(contextProvider.get());
  }

  public static ZendeNoLocationManager_Factory create(Provider<Context> contextProvider) {
    return new ZendeNoLocationManager_Factory(contextProvider);
  }

  public static ZendeNoLocationManager newInstance(Context context) {
    return new ZendeNoLocationManager(context);
  }
}
