/*
 * Provides the MessagingInAppDatabase by passing the application Context and a
 * MessagingInAppDatabaseCallback to the module's shared INSTANCE. get() resolves both providers on
 * every call. The static provide method rejects a null result, so the graph never receives a
 * missing database.
 */
package com.zendeno.supportchat.messaginginapp.persistence;

import android.content.Context;

import com.zendeno.supportchat.messaginginapp.MessagingInAppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory implements Factory<MessagingInAppDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<MessagingInAppDatabaseCallback> callbackProvider;

  public MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory(
      Provider<Context> contextProvider,
      Provider<MessagingInAppDatabaseCallback> callbackProvider) {
    this.contextProvider = contextProvider;
    this.callbackProvider = callbackProvider;
  }

  // Each call asks the module for a database again, so reuse of a single database relies on
  // scoping outside this method.
  @Override
  public MessagingInAppDatabase get() {
    return provideMessagingInAppDatabase$messaginginapp_release(contextProvider.get(), callbackProvider.get());
  }

  public static MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory create(
      Provider<Context> contextProvider,
      Provider<MessagingInAppDatabaseCallback> callbackProvider) {
    return new MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory(contextProvider, callbackProvider);
  }

  // checkNotNullFromProvides throws NullPointerException when the module method returns null,
  // which turns a bad module result into an immediate failure at the point of injection.
  public static MessagingInAppDatabase provideMessagingInAppDatabase$messaginginapp_release(
      Context context, MessagingInAppDatabaseCallback callback) {
    return Preconditions.checkNotNullFromProvides(MessagingInAppModule.INSTANCE.provideMessagingInAppDatabase$messaginginapp_release(context, callback));
  }
}
