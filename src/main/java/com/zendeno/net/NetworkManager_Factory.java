/*
 * Creates NetworkManager objects from a single Context provider: get resolves the Context and
 * hands it to newInstance, which calls the constructor. The qualifier metadata records that the
 * injected Context is the application-qualified one.
 */
package com.zendeno.net;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("dagger.hilt.android.scopes.ActivityRetainedScoped")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkManager_Factory implements Factory<NetworkManager> {
  private final Provider<Context> contextProvider;

  public NetworkManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * This class does no caching, so each call yields a new NetworkManager.
   */
  @Override
  public NetworkManager get() {
    return newInstance(contextProvider.get());
  }

  public static NetworkManager_Factory create(Provider<Context> contextProvider) {
    return new NetworkManager_Factory(contextProvider);
  }

  public static NetworkManager newInstance(Context context) {
    return new NetworkManager(context);
  }
}
