/*
 * Owns the query object and value adapter for one SqlDriver and defines the schema that creates
 * the conversation table.
 */
package app.messaging

import com.squareup.sqldelight.TransacterImpl
import app.chat.support.ChatFactory
import app.delivery2.MessagingInAppConversationData
import com.squareup.sqldelight.db.SqlDriver

internal class MessagingInAppConversationDatabase(
  driver: SqlDriver,
  public val adapter: MessagingInAppConversationData.Adapter,
) : ChatFactory, TransacterImpl(driver) {
  /**
   * Built once per database and given this instance, so its statements use this adapter and notify
   * this channel's listener lists.
   */
  override val channel: MessagingInAppConversationDataQueries = MessagingInAppConversationDataQueries(this, driver)

  public object Schema : SqlDriver.Schema {
    override val version: Int
      get() = 1

    override fun create(driver: SqlDriver): Unit {
      // AUTOINCREMENT keeps SQLite from reusing _id values, even after deleteAll empties the
      // table.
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

    override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int,
    ): Unit {
    }
  }
}
