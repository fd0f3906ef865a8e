/*
 * Binds a SQLDelight SqlDriver to one conversation-data table. The class supplies transactions and
 * the query object, while the nested Schema creates that table at version 1.
 */
package com.zendeno.supportchat.messaginginapp.messaginginapp

import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.supportchat.messaginginapp.MessagingInAppDatabase
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

internal class MessagingInAppDatabaseImpl(
    driver: SqlDriver,
    internal val MessagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter
) : TransacterImpl(driver), MessagingInAppDatabase {
    /**
     * Built once per database with this instance as the transacter, so queries share its driver
     * and transactions.
     */
    public override val messagingInAppConversationDataQueries: MessagingInAppConversationDataQueries =
            MessagingInAppConversationDataQueries(
            this, driver)

    public object Schema : SqlDriver.Schema {
        // Version 1 matches the 1 that the open-helper callback passes to its parent.
        public override val version: Int
            get() = 1

        // Runs one unparameterised CREATE statement, and trimMargin strips the leading pipes. _id
        // autoincrements, conversationId and both timestamps are NOT NULL, and itemId may be null.
        public override fun create(driver: SqlDriver): Unit {
            driver.execute(null, """
                |CREATE TABLE MessagingInAppConversationData(
                |    _id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                |    itemId TEXT,
                |    conversationId TEXT NOT NULL,
                |    created INTEGER NOT NULL,
                |    updated INTEGER NOT NULL
                |)
                """.trimMargin(), 0)
        }

        public override fun migrate(
            driver: SqlDriver,
            oldVersion: Int,
            newVersion: Int
        ): Unit {
        }
    }
}
