/*
 * Holds the access key status for an item, together with the Instant its instruction was
 * generated, plus the column adapters used to store it.
 */
package com.zendeno.persistence

import com.zendeno.data.ItemId
import com.squareup.sqldelight.ColumnAdapter
import org.threeten.bp.Instant

data class SydaTixKeyStatus(
    val itemId: ItemId,
    val status: SydaTixAccessKeyStatus,
    val instructionGenerationTime: Instant
) {
    /**
     * trimMargin strips each line up to and including its leading '|', leaving one field per
     * indented line.
     */
    override fun toString(): String = """
  |SydaTixKeyStatus [
  |  itemId: $itemId
  |  status: $status
  |  instructionGenerationTime: $instructionGenerationTime
  |]
  """.trimMargin()

    /**
     * ItemId is stored as a String column, while the status and Instant are each stored as Long.
     */
    class Adapter(
        val itemIdAdapter: ColumnAdapter<ItemId, String>,
        val statusAdapter: ColumnAdapter<SydaTixAccessKeyStatus, Long>,
        val instructionGenerationTimeAdapter: ColumnAdapter<Instant, Long>
    )
}
