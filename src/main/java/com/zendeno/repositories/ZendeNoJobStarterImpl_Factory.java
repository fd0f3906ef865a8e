/*
 * Provides ZendeNoJobStarterImpl by resolving a Context provider in get() and passing the result
 * to newInstance(), which calls the constructor.
 */
package com.zendeno.repositories;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Dagger factory for ZendeNoJobStarterImpl. Its only dependency is the application-qualified
 * Context.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ZendeNoJobStarterImpl_Factory implements Factory<ZendeNoJobStarterImpl> {
  private final Provider<Context> contextProvider;

  public ZendeNoJobStarterImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ZendeNoJobStarterImpl get() {
    // The factory keeps no reference to a built object. Each call resolves the Context again and
    // returns a new job starter, so sharing one depends on the component honouring the Singleton
    // scope metadata.
    return newInstance(contextProvider.get());
  }

  public static ZendeNoJobStarterImpl_Factory create(Provider<Context> contextProvider) {
    return new ZendeNoJobStarterImpl_Factory(contextProvider);
  }

  public static ZendeNoJobStarterImpl newInstance(Context context) {
    return new ZendeNoJobStarterImpl(context);
  }
}
