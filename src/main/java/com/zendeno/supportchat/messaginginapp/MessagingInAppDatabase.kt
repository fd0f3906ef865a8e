/*
 * Defines the SQLDelight database that links support conversations to tracked items. The
 * companion's schema and constructor both delegate to extension functions on this interface's
 * KClass. The caller must pass the column adapter, because the queries read the item id and
 * timestamp conversions from it.
 */
package com.zendeno.supportchat.messaginginapp

import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.persistence.MessagingInAppConversationDataQueries
import com.zendeno.supportchat.messaginginapp.messaginginapp.newInstance
import com.zendeno.supportchat.messaginginapp.messaginginapp.schema
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

/**
 * SQLDelight database of the support chat: which conversation belongs to which tracked item.
 */
interface MessagingInAppDatabase : Transacter {

    /**
     * This is the only query group, and every read and write of the conversation table goes
     * through it.
     */
    val messagingInAppConversationDataQueries: MessagingInAppConversationDataQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = MessagingInAppDatabase::class.schema

        /**
         * The adapter passed here is the one the queries later read through the database for every
         * encode and decode.
         */
        operator fun invoke(
            driver: SqlDriver,
            MessagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter,
        ): MessagingInAppDatabase = MessagingInAppDatabase::class.newInstance(driver, MessagingInAppConversationDataAdapter)
    }
}
