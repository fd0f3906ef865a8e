/*
 * Builds ObletiaCertificateProvider from a Context read from the injected provider on each get
 * call. The ApplicationContext qualifier in the metadata means the bound Context is the
 * application context, not an activity context. The Singleton scope is applied outside this class,
 * so get itself creates a new provider object every time.
 */
package com.zendeno.obletia;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ObletiaCertificateProvider_Factory implements Factory<ObletiaCertificateProvider> {
  private final Provider<Context> contextProvider;

  public ObletiaCertificateProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObletiaCertificateProvider get() {
    return newInstance(contextProvider.get());
  }

  public static ObletiaCertificateProvider_Factory create(Provider<Context> contextProvider) {
    return new ObletiaCertificateProvider_Factory(contextProvider);
  }

  /**
   * This is the constructor path that get also uses, and it can be called without a factory
   * instance.
   */
  public static ObletiaCertificateProvider newInstance(Context context) {
    return new ObletiaCertificateProvider(context);
  }
}
