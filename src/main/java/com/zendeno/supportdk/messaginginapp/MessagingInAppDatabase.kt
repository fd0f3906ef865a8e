/*
 * SQLDelight database for stored messaging conversation data, which can also run transactions. The
 * companion's schema getter and invoke operator delegate to the getSchema and newInstance
 * extensions on this interface's class. Callers write MessagingInAppDatabase(driver, adapter) to
 * get an instance.
 */
package com.zendeno.supportdk.messaginginapp

import com.zendeno.persistence.MessagingInAppConversationData
import com.zendeno.persistence.MessagingInAppConversationDataQueries
import com.zendeno.supportdk.messaginginapp.messaginginapp.getSchema
import com.zendeno.supportdk.messaginginapp.messaginginapp.newInstance
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface MessagingInAppDatabase : Transacter {

    val messagingInAppConversationDataQueries: MessagingInAppConversationDataQueries

    companion object {
        val schema: SqlDriver.Schema get() = MessagingInAppDatabase::class.getSchema()

        operator fun invoke(
            driver: SqlDriver,
            MessagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter
        ): MessagingInAppDatabase = MessagingInAppDatabase::class.newInstance(
            driver,
            MessagingInAppConversationDataAdapter
        )
    }
}
