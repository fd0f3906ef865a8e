/*
 * Builds and holds the core messaging components for one application context and configuration.
 * Each component is a lazy property that names its dependencies, so reading one property also
 * builds whatever it needs. Objects are therefore built in the order they are first read, not in
 * the order they are declared. Several components share the same transport, authorizer and
 * conversationRepository instances. The companion keeps one locator per Context and Configuration
 * pair.
 */
package com.salesforce.android.smi.core.internal

import android.content.Context
import auth.Authorizer
import client.CoreClient
import client.EventService
import com.salesforce.android.smi.core.Configuration
import app.conversation.AuthorizationServiceDao
import app.conversation.ConversationEntryRepository
import data.ConversationRepository
import app.conversation.PushTokenManager
import app.conversation.entry.ConversationEntryFactory
import app.conversation.send.ConversationEntrySender
import messaging.ConversationSender
import messaging.EntrySynchronizer
import network.NetworkClient
import preferences.CommonPreferences
import app.reporting.ErrorReporter
import shared.SecureStore
import shared.SingletonHolder
import transport.Transport

/**
 * Service locator for the core components; every component is created lazily on first access.
 */
internal class CoreServiceLocator private constructor(args: Pair<Context, Configuration>) {
    /**
     * Keeps the application context rather than the one passed in, so a locator that outlives an
     * Activity does not hold on to that Activity.
     */
    private val appContext: Context = args.first.applicationContext
    private val configuration: Configuration = args.second

    private val commonPreferences: CommonPreferences by lazy { CommonPreferences.peek(appContext) }
    val errorReporter: ErrorReporter by lazy { ErrorReporter.peek(Unit) }
    val entryFactory: ConversationEntryFactory by lazy { ConversationEntryFactory() }
    /**
     * Reading this property also builds conversationRepository and transport if they do not exist
     * yet. Kotlin's default lazy is synchronized, so concurrent first reads still produce one
     * instance.
     */
    val eventService: EventService by lazy { EventService.create(conversationRepository, transport) }
    val secureStore: SecureStore by lazy { SecureStore.peek(appContext) }
    val networkClient: NetworkClient by lazy { NetworkClient.create(configuration.serviceUrl) }
    /**
     * Reading coreClient first builds authorizer, transport, secureStore, both senders and
     * errorReporter. None of their builders reads coreClient back, so resolution ends without a
     * cycle.
     */
    val coreClient: CoreClient by lazy {
        CoreClient.create(
            configuration,
            authorizer,
            transport,
            secureStore,
            conversationSender,
            conversationEntrySender,
            errorReporter,
        )
    }
    /**
     * The second argument is passed as null. Transport is built with the same authorizer and
     * conversationRepository that the other components receive.
     */
    val transport: Transport by lazy {
        Transport.create(
            configuration.serviceUrl,
            null,
            configuration.developerName,
            pushTokenManager,
            conversationRepository,
            authorizer,
        )
    }
    /**
     * Built from configuration values plus commonPreferences and the authorization DAO, both
     * created from appContext on first read.
     */
    val authorizer: Authorizer by lazy {
        Authorizer.create(
            configuration.serviceUrl,
            configuration.organizationId,
            configuration.developerName,
            configuration.storage,
            commonPreferences,
            authorizationServiceDao,
        )
    }
    private val authorizationServiceDao: AuthorizationServiceDao by lazy { AuthorizationServiceDao.create(appContext) }
    private val conversationEntryRepository: ConversationEntryRepository by lazy {
        ConversationEntryRepository.create(appContext, conversationRepository)
    }
    private val pushTokenManager: PushTokenManager by lazy { PushTokenManager.peek(appContext) }
    private val conversationRepository: ConversationRepository by lazy {
        ConversationRepository.create(appContext, configuration)
    }
    /**
     * Shares transport and conversationRepository with conversationEntrySender and eventService
     * instead of creating its own.
     */
    val conversationSender: ConversationSender by lazy { ConversationSender.create(transport, conversationRepository) }
    val conversationEntrySender: ConversationEntrySender by lazy {
        ConversationEntrySender.create(transport, entrySynchronizer, conversationRepository, conversationEntryRepository)
    }
    private val entrySynchronizer: EntrySynchronizer by lazy { EntrySynchronizer.create(appContext, transport) }

    // Releasing the locator also clears the push token manager instance.
    companion object : SingletonHolder<CoreServiceLocator, Pair<Context, Configuration>>(
        ::CoreServiceLocator,
        { PushTokenManager.clear() },
    )
}
