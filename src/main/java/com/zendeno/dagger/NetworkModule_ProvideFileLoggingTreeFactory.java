/*
 * Provides a FileLoggingTree built by NetworkModule from the application Context. get() resolves
 * the Context, and the static provideFileLoggingTree() wraps the module call in a non-null check,
 * so a null return fails immediately with a NullPointerException.
 */
package com.zendeno.dagger;

import android.content.Context;

import com.zendeno.net.utils.logging.FileLoggingTree;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The ApplicationContext qualifier means the Context parameter is the application-wide one; the
 * Singleton scope is applied by the component rather than by this class.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class NetworkModule_ProvideFileLoggingTreeFactory implements Factory<FileLoggingTree> {
  private final Provider<Context> contextProvider;

  public NetworkModule_ProvideFileLoggingTreeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileLoggingTree get() {
    return provideFileLoggingTree(contextProvider.get());
  }

  public static NetworkModule_ProvideFileLoggingTreeFactory create(
      Provider<Context> contextProvider) {
    return new NetworkModule_ProvideFileLoggingTreeFactory(contextProvider);
  }

  public static FileLoggingTree provideFileLoggingTree(Context context) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideFileLoggingTree(context));
  }
}
