/*
 * Runs the SQL reads and writes for the MessagingInAppConversationData table through a SqlDriver,
 * converting item ids and Instants with the database adapter. Each write executes its statement,
 * then calls notifyQueries with the four listener lists of database.channel, so observed queries
 * re-run. Reads return lazy Query objects that run their SQL again on each execution. The *Mapped
 * functions take a caller mapper over decoded columns; the plain overrides supply a fixed one.
 */
package app.messaging

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import org.threeten.bp.Instant
import app.delivery2.MessagingInAppConversationData
import app.delivery2.ParcelSearchView
import app.delivery2.SelectItemIdForConversationId
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.zendeno.data.ItemId
import com.squareup.sqldelight.internal.copyOnWriteList

internal class MessagingInAppConversationDataQueries(
  private val database: MessagingInAppConversationDatabase,
  private val driver: SqlDriver,
) : ParcelSearchView, TransacterImpl(driver) {
  /**
   * Each list collects the Query objects of one read, and every write below notifies all four
   * lists.
   */
  internal val conversationIdForItemIdQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val itemIdForConversationIdQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val selectAllQueries: MutableList<Query<*>> = copyOnWriteList()

  internal val conversationsCountQueries: MutableList<Query<*>> = copyOnWriteList()

  override fun deleteAll() {
    driver.execute(1611978229, """DELETE FROM MessagingInAppConversationData""", 0)
    // Notification fires even when the table was already empty, since nothing here checks how many
    // rows were affected.
    notifyQueries(1611978229, {database.channel.conversationIdForItemIdQueries +
        database.channel.conversationsCountQueries + database.channel.selectAllQueries +
        database.channel.itemIdForConversationIdQueries})
  }

  override fun updateUpdated(updated: Instant, conversationId: String) {
    driver.execute(-746475950, """
    |UPDATE MessagingInAppConversationData
    |SET updated = ?
    |WHERE conversationId = ?
    """.trimMargin(), 2) {
      // The adapter turns the Instant into the bound text; insert and selectAll must use the same
      // created and updated adapters for values to round-trip.
      bindString(1, database.adapter.updatedAdapter.encode(updated))
      bindString(2, conversationId)
    }
    notifyQueries(-746475950, {database.channel.conversationIdForItemIdQueries +
        database.channel.conversationsCountQueries + database.channel.selectAllQueries +
        database.channel.itemIdForConversationIdQueries})
  }

  override fun insert(
    itemId: ItemId?,
    conversationId: String,
    created: Instant,
    updated: Instant,
  ) {
    driver.execute(1271053235, """
        |INSERT INTO MessagingInAppConversationData(
        |    itemId,
        |    conversationId,
        |    created,
        |    updated
        |)
        |VALUES(?, ?, ?, ?)
        """.trimMargin(), 4) {
      // A null item id is bound as SQL NULL without passing through the adapter, so that row can
      // later be matched only by the IS branch of selectConversationIdForItemId.
      bindString(1, itemId?.let { database.adapter.itemIdAdapter.encode(it) })
      bindString(2, conversationId)
      bindString(3, database.adapter.createdAdapter.encode(created))
      bindString(4, database.adapter.updatedAdapter.encode(updated))
    }
    notifyQueries(1271053235, {database.channel.conversationIdForItemIdQueries +
        database.channel.conversationsCountQueries + database.channel.selectAllQueries +
        database.channel.itemIdForConversationIdQueries})
  }

  override fun selectAll(): Query<MessagingInAppConversationData> =
      selectAllMapped(ConversationDataCreator::create)

  /**
   * The !! holds because conversationId is NOT NULL in the schema.
   */
  override fun selectConversationIdForItemId(itemId: ItemId?): Query<String> =
      SelectConversationIdForItemIdQuery(itemId) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * COUNT(*) always yields exactly one row, so an empty table gives 0 and the !! does not fail.
   */
  override fun conversationsCount(): Query<Long> = Query(-813618885, conversationsCountQueries,
      driver, "MessagingInAppConversationData.sq", "conversationsCount", """
  |SELECT COUNT(*)
  |FROM MessagingInAppConversationData
  """.trimMargin()) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Wraps the decoded item id, null included, in SelectItemIdForConversationId.
   */
  override fun selectItemIdForConversationId(conversationId: String):
      Query<SelectItemIdForConversationId> = selectItemIdForConversationIdMapped(conversationId) {
      itemId -> ItemIdArgumentMapper.toArgument(itemId) }

  /**
   * SELECT * relies on the CREATE TABLE column order: _id, itemId, conversationId, created and
   * updated map to cursor indexes 0 to 4.
   */
  fun <T : Any> selectAllMapped(mapper: (
    Long,
    ItemId?,
    conversationId: String,
    Instant,
    Instant,
  ) -> T): Query<T> = Query(-664669975, selectAllQueries, driver,
      "MessagingInAppConversationData.sq", "selectAll", """
  |SELECT *
  |FROM MessagingInAppConversationData
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)?.let { database.adapter.itemIdAdapter.decode(it) },
      cursor.getString(2)!!,
      database.adapter.createdAdapter.decode(cursor.getString(3)!!),
      database.adapter.updatedAdapter.decode(cursor.getString(4)!!)
    )
  }

  fun <T : Any> selectItemIdForConversationIdMapped(conversationId: String, mapper: (ItemId?) -> T):
      Query<T> = SelectItemIdForConversationIdQuery(conversationId) { cursor ->
    mapper(
      cursor.getString(0)?.let { database.adapter.itemIdAdapter.decode(it) }
    )
  }

  /**
   * LIMIT 1 with no ORDER BY means that if several rows share a conversationId, SQLite picks which
   * itemId comes back; with no match the query yields no rows.
   */
  private inner class SelectItemIdForConversationIdQuery<out T : Any>(
    public val conversationId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(itemIdForConversationIdQueries, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(940481409,
        """
    |SELECT itemId
    |FROM MessagingInAppConversationData
    |WHERE conversationId = ?
    |LIMIT 1
    """.trimMargin(), 1) {
      bindString(1, conversationId)
    }

    override fun toString(): String = "MessagingInAppConversationData.sq:selectItemIdForConversationId"
  }

  /**
   * The SQL text depends on whether itemId is null, so execute passes null as identifier and the
   * driver caches no statement under one id for two texts. For example, a null itemId gives WHERE
   * itemId IS ? bound to NULL, which matches rows stored without an item.
   */
  private inner class SelectConversationIdForItemIdQuery<out T : Any>(
    public val itemId: ItemId?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(conversationIdForItemIdQueries, mapper) {
    // A NULL item id has to be matched with IS instead of =
    override fun execute(): SqlCursor = driver.executeQuery(null, """
    |SELECT conversationId
    |FROM MessagingInAppConversationData
    |WHERE itemId ${ if (itemId == null) "IS" else "=" } ?
    |LIMIT 1
    """.trimMargin(), 1) {
      bindString(1, itemId?.let { database.adapter.itemIdAdapter.encode(it) })
    }

    override fun toString(): String =
        "MessagingInAppConversationData.sq:selectConversationIdForItemId"
  }

  private object ConversationDataCreator {
    fun create(
      _id: Long,
      itemId: ItemId?,
      conversationId: String,
      created: Instant,
      updated: Instant,
    ): MessagingInAppConversationData = MessagingInAppConversationData(
      _id,
      itemId,
      conversationId,
      created,
      updated
    )
  }

  private object ItemIdArgumentMapper {
    fun toArgument(itemId: ItemId?): SelectItemIdForConversationId = SelectItemIdForConversationId(itemId)
  }
}
