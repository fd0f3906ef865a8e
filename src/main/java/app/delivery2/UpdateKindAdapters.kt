/*
 * Provides two column adapters that store item update fields and delivery update types as small
 * numbers counted from 0. In each adapter, decode and encode must stay exact inverses, so a value
 * encoded and then decoded comes back unchanged. Both adapters use the same low numbers, so a
 * stored number means nothing without knowing which adapter wrote it.
 */
package app.delivery2

import com.squareup.sqldelight.ColumnAdapter

public object UpdateKindAdapters {
  public val conversationUpdateAdapter: ColumnAdapter<ItemUpdateField, Long> = object :
      ColumnAdapter<ItemUpdateField, Long> {
    // Numbers 0 to 5 map to the six update fields in order; any other stored number throws
    // IllegalArgumentException.
    override fun decode(databaseValue: Long): ItemUpdateField {
      return when (databaseValue) {
        0L -> ItemUpdateField.UpdatedDirection
        1L -> ItemUpdateField.UpdatedCustomName
        2L -> ItemUpdateField.UpdatedCustomRecipientName
        3L -> ItemUpdateField.UpdatedCustomSenderName
        4L -> ItemUpdateField.UpdatedIsArchived
        5L -> ItemUpdateField.UpdatedHasBeenAutoArchived
        else -> throw IllegalArgumentException("Unknown database value $databaseValue")
      }
    }

    // The Int literals become Long because of the declared return type. With no else branch, a new
    // ItemUpdateField will not compile until it gets a number, and reusing a number would make
    // decode return a different field.
    override fun encode(`value`: ItemUpdateField): Long {
      return when (value) {
        ItemUpdateField.UpdatedDirection -> 0
        ItemUpdateField.UpdatedCustomName -> 1
        ItemUpdateField.UpdatedCustomRecipientName -> 2
        ItemUpdateField.UpdatedCustomSenderName -> 3
        ItemUpdateField.UpdatedIsArchived -> 4
        ItemUpdateField.UpdatedHasBeenAutoArchived -> 5
      }
    }
  }

  /**
   * Handles DeliveryUpdateType values, using the numbers 0 to 2.
   */
  public val itemUpdateAdapter: ColumnAdapter<DeliveryUpdateType, Long> = object :
      ColumnAdapter<DeliveryUpdateType, Long> {
    // A stored 3 or above, or any negative number, throws, so rows written with a later number
    // cannot be read here.
    override fun decode(databaseValue: Long): DeliveryUpdateType = when (databaseValue) {
      0L -> DeliveryUpdateType.UpdatedManuallyMarkedAsDelivered
      1L -> DeliveryUpdateType.UpdatedHasSubmittedExperienceFeedback
      2L -> DeliveryUpdateType.UpdatedConsumedSydatixTokens
      else -> throw IllegalArgumentException("Unknown database value $databaseValue")
    }

    // Must mirror decode above: for example, UpdatedConsumedSydatixTokens is written as 2 and 2
    // decodes back to it.
    override fun encode(`value`: DeliveryUpdateType): Long = when(value) {
      DeliveryUpdateType.UpdatedManuallyMarkedAsDelivered -> 0
      DeliveryUpdateType.UpdatedHasSubmittedExperienceFeedback -> 1
      DeliveryUpdateType.UpdatedConsumedSydatixTokens -> 2
    }
  }
}
