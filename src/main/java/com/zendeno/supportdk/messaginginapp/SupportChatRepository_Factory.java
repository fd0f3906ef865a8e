/*
 * Supplies SupportChatRepository objects to Dagger from three providers: the messaging database,
 * the tracking database and a coroutine dispatcher qualified as the IO dispatcher. get() resolves
 * all three and passes them to newInstance, which calls the constructor. Nothing is cached here,
 * so single-instance behaviour depends on the wrapping component.
 */
package com.zendeno.supportdk.messaginginapp;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SupportChatRepository_Factory implements Factory<SupportChatRepository> {
  private final Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  // The qualifier metadata names the IO dispatcher, so the component must bind a dispatcher under
  // that qualifier, not just any CoroutineDispatcher.
  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  public SupportChatRepository_Factory(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.messagingInAppDatabaseProvider = messagingInAppDatabaseProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public SupportChatRepository get() {
    // Resolves the providers left to right on every call; a failure in any of them stops
    // construction before the repository constructor runs.
    return newInstance(messagingInAppDatabaseProvider.get(), trackingDatabaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SupportChatRepository_Factory create(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SupportChatRepository_Factory(messagingInAppDatabaseProvider, trackingDatabaseProvider, coroutineDispatcherProvider);
  }

  public static SupportChatRepository newInstance(MessagingInAppDatabase messagingInAppDatabase,
      TrackingDatabase trackingDatabase, CoroutineDispatcher coroutineDispatcher) {
    return new SupportChatRepository(messagingInAppDatabase, trackingDatabase, coroutineDispatcher);
  }
}
