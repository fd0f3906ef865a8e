/*
 * Builds ZendeNoBluetoothManager from a single application-qualified Context. The factory makes a
 * new object on every get call, while the ActivityRetainedScoped scope in its metadata lets the
 * holding component reuse one instance per retained activity lifetime.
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
public final class ZendeNoBluetoothManager_Factory implements Factory<ZendeNoBluetoothManager> {
  private final Provider<Context> contextProvider;

  public ZendeNoBluetoothManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ZendeNoBluetoothManager get() {
    // The Context provider is queried on each call, so the factory never holds a Context itself.
    return newInstance(contextProvider.get());
  }

  public static ZendeNoBluetoothManager_Factory create(Provider<Context> contextProvider) {
    return new ZendeNoBluetoothManager_Factory(contextProvider);
  }

  public static ZendeNoBluetoothManager newInstance(Context context) {
    return new ZendeNoBluetoothManager(context);
  }
}
