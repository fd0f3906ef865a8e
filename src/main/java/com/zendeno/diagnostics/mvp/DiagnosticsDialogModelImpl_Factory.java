/*
 * Dagger factory that builds DiagnosticsDialogModelImpl from four dependencies: the application
 * context, the preferences repository, the call logging interceptor and the file logging tree.
 * get() resolves every provider anew and hands the results to newInstance, so no model is cached
 * here and each call yields a new instance. The static create and newInstance methods let wiring
 * code build the factory or the model directly.
 */
package com.zendeno.diagnostics.mvp;

import android.content.Context;

import com.zendeno.common.network.interceptor.CallLoggingInterceptor;
import com.zendeno.common.preferences.PreferencesRepository;
import com.zendeno.net.utils.logging.FileLoggingTree;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DiagnosticsDialogModelImpl_Factory implements Factory<DiagnosticsDialogModelImpl> {
  /**
   * Supplies the context bound under the ApplicationContext qualifier, not a fragment or activity
   * context.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesRepository> repositoryProvider;

  private final Provider<CallLoggingInterceptor> interceptorProvider;

  private final Provider<FileLoggingTree> treeProvider;

  public DiagnosticsDialogModelImpl_Factory(Provider<Context> contextProvider,
      Provider<PreferencesRepository> repositoryProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<FileLoggingTree> treeProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
    this.interceptorProvider = interceptorProvider;
    this.treeProvider = treeProvider;
  }

  @Override
  public DiagnosticsDialogModelImpl get() {
    // Providers are resolved in constructor order; if any of them throws, the exception propagates
    // and no model is built.
    return newInstance(contextProvider.get(), repositoryProvider.get(), interceptorProvider.get(), treeProvider.get());
  }

  public static DiagnosticsDialogModelImpl_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesRepository> repositoryProvider,
      Provider<CallLoggingInterceptor> interceptorProvider,
      Provider<FileLoggingTree> treeProvider) {
    return new DiagnosticsDialogModelImpl_Factory(contextProvider, repositoryProvider, interceptorProvider, treeProvider);
  }

  public static DiagnosticsDialogModelImpl newInstance(Context context,
      PreferencesRepository repository, CallLoggingInterceptor interceptor,
      FileLoggingTree tree) {
    return new DiagnosticsDialogModelImpl(context, repository, interceptor, tree);
  }
}
