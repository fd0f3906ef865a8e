/*
 * Provides the MessagingInAppDatabase for Dagger by delegating to the MessagingInAppModule object.
 * get() resolves the application context and the database callback, then passes them to the static
 * provide method, which calls the module and rejects a null result. No database is cached in this
 * class; each get() asks the module again, so keeping to one database relies on the singleton
 * scoping applied by the component.
 */
package com.zendeno.supportdk.messaginginapp.persistence;

import android.content.Context;

import com.zendeno.supportdk.messaginginapp.MessagingInAppDatabase;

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
    "KotlinInternalInJava",
    "cast"
})
public final class MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory implements Factory<MessagingInAppDatabase> {
  private final Provider<Context> contextProvider;

  // Resolved together with the context on every get(), so the module always receives both values
  // from the same call.
  private final Provider<MessagingInAppDatabaseCallback> messagingInAppDatabaseCallbackProvider;

  public MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory(
      Provider<Context> contextProvider,
      Provider<MessagingInAppDatabaseCallback> messagingInAppDatabaseCallbackProvider) {
    this.contextProvider = contextProvider;
    this.messagingInAppDatabaseCallbackProvider = messagingInAppDatabaseCallbackProvider;
  }

  @Override
  public MessagingInAppDatabase get() {
    return provideMessagingInAppDatabase$messaginginapp_release(contextProvider.get(), messagingInAppDatabaseCallbackProvider.get());
  }

  public static MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory create(
      Provider<Context> contextProvider,
      Provider<MessagingInAppDatabaseCallback> messagingInAppDatabaseCallbackProvider) {
    return new MessagingInAppModule_ProvideMessagingInAppDatabase$messaginginapp_releaseFactory(contextProvider, messagingInAppDatabaseCallbackProvider);
  }

  public static MessagingInAppDatabase provideMessagingInAppDatabase$messaginginapp_release(
      Context context, MessagingInAppDatabaseCallback messagingInAppDatabaseCallback) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // caller ever receives a null database from this factory.
    return Preconditions.checkNotNullFromProvides(MessagingInAppModule.INSTANCE.provideMessagingInAppDatabase$messaginginapp_release(context, messagingInAppDatabaseCallback));
  }
}
