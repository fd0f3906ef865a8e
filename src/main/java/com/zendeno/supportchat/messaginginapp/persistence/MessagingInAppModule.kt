/*
 * Hilt module that exposes a single app-wide MessagingInAppDatabase. The injected callback becomes
 * an SQLite driver for DB_NAME, and the database gets adapters for itemId and both timestamp
 * columns.
 */
package com.zendeno.supportchat.messaginginapp.persistence

import android.content.Context

import com.zendeno.persistence.InstantAdapter
import com.zendeno.persistence.itemIdAdapter
import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.supportchat.messaginginapp.MessagingInAppDatabase

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MessagingInAppModule {

    @Provides
    @Singleton
    @JvmName("provideMessagingInAppDatabase\$messaginginapp_release")
    internal fun provideMessagingInAppDatabase(
        @ApplicationContext context: Context,
        messagingInAppDatabase: MessagingInAppDatabaseCallback
    ): MessagingInAppDatabase =
        MessagingInAppDatabase(
            messagingInAppDatabase.asDriver(context, MessagingInAppDatabaseCallback.DB_NAME),
            MessagingInAppConversationData.Adapter(
                itemIdAdapter = itemIdAdapter,
                createdAdapter = InstantAdapter,
                updatedAdapter = InstantAdapter
            )
        )
}
