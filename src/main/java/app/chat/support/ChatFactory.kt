/*
 * Declares a SQLDelight database interface that runs transactions and exposes the
 * conversation-data queries; the companion builds an instance from a driver and column adapter,
 * and also exposes the schema.
 */
package app.chat.support

import app.delivery2.MessagingInAppConversationData
import app.messaging.MessagingInAppConversationDataQueries
import app.messaging.getSchema
import app.messaging.newDatabase
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

internal interface ChatFactory : Transacter {

    val channel: MessagingInAppConversationDataQueries

    companion object {
        fun create(
            driver: SqlDriver,
            MessagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter
        ): ChatFactory = ChatFactory::class.newDatabase(driver, MessagingInAppConversationDataAdapter)

        /**
         * Declared as a getter, so the schema is looked up on every access rather than stored.
         */
        val schema: SqlDriver.Schema get() = ChatFactory::class.getSchema()
    }
}
