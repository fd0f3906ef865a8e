/*
 * Extension functions on the ChatFactory class reference that hand out the conversation database
 * schema and build a MessagingInAppConversationDatabase from a driver and the row adapter.
 */
package app.messaging

import app.chat.support.ChatFactory
import app.delivery2.MessagingInAppConversationData
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

internal fun KClass<ChatFactory>.getSchema(): SqlDriver.Schema = MessagingInAppConversationDatabase.Schema

internal fun KClass<ChatFactory>.newDatabase(
  driver: SqlDriver,
  messagingInAppConversationDataAdapter: MessagingInAppConversationData.Adapter,
): ChatFactory = MessagingInAppConversationDatabase(driver, messagingInAppConversationDataAdapter)
