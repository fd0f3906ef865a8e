/*
 * Extension entry points on the MessagingInAppDatabase class object that keep the internal
 * implementation hidden. One returns its Schema, and the other builds a database from a driver and
 * a row adapter.
 */
package com.zendeno.supportchat.messaginginapp.messaginginapp

import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.supportchat.messaginginapp.MessagingInAppDatabase
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

public val KClass<MessagingInAppDatabase>.schema: SqlDriver.Schema
    get() = MessagingInAppDatabaseImpl.Schema

public fun KClass<MessagingInAppDatabase>.newInstance(
    driver: SqlDriver,
    MessagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter
): MessagingInAppDatabase = MessagingInAppDatabaseImpl(driver, MessagingInAppConversationDataAdapter)
