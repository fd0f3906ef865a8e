/*
 * Supplies SupportChatRepository instances from a messaging database, a tracking database and a
 * coroutine dispatcher. Each get() resolves the three providers and hands their results to
 * newInstance, which calls the repository constructor.
 */
package com.zendeno.supportchat.messaginginapp;

import com.zendeno.persistence.TrackingDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * The IoDispatcher qualifier is recorded for the dispatcher dependency, and the singleton scope is
 * metadata only; get() does not cache and returns a new repository each time.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.zendeno.dagger.IoDispatcher")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SupportChatRepository_Factory implements Factory<SupportChatRepository> {
  private final Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider;

  private final Provider<TrackingDatabase> trackingDatabaseProvider;

  private final Provider<CoroutineDispatcher> coroutineDispatcherProvider;

  // Keeps the three providers without calling them.
  public SupportChatRepository_Factory(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    this.messagingInAppDatabaseProvider = messagingInAppDatabaseProvider;
    this.trackingDatabaseProvider = trackingDatabaseProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  // Resolves the database, tracking database and dispatcher in that order, then builds a new
  // repository.
  @Override
  public SupportChatRepository get() {
    return newInstance(messagingInAppDatabaseProvider.get(), trackingDatabaseProvider.get(), coroutineDispatcherProvider.get());
  }

  public static SupportChatRepository_Factory create(
      Provider<MessagingInAppDatabase> messagingInAppDatabaseProvider,
      Provider<TrackingDatabase> trackingDatabaseProvider,
      Provider<CoroutineDispatcher> coroutineDispatcherProvider) {
    return new SupportChatRepository_Factory(messagingInAppDatabaseProvider, trackingDatabaseProvider, coroutineDispatcherProvider);
  }

  // Direct construction path for a caller that already holds the three dependencies.
  public static SupportChatRepository newInstance(MessagingInAppDatabase messagingInAppDatabase,
      TrackingDatabase trackingDatabase, CoroutineDispatcher coroutineDispatcher) {
    return new SupportChatRepository(messagingInAppDatabase, trackingDatabase, coroutineDispatcher);
  }
}
