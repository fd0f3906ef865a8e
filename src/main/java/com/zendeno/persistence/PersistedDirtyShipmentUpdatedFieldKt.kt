/*
 * Stores the two dirty-field enums as fixed Long codes in SQLDelight columns, with one adapter per
 * enum. In each adapter, decode and encode hold the same table in opposite directions, so every
 * value written by encode decodes back to the same constant.
 */
package com.zendeno.persistence

import com.squareup.sqldelight.ColumnAdapter

/**
 * Codes 0 to 5 are written out explicitly rather than taken from ordinal. Reordering the enum
 * therefore leaves stored rows valid, but a new constant needs a new code in both functions.
 */
public val persistedDirtyShipmentUpdatedFieldAdapter: ColumnAdapter<PersistedDirtyShipmentUpdatedField, Long> = object :
    ColumnAdapter<PersistedDirtyShipmentUpdatedField, Long> {
  override fun decode(databaseValue: Long): PersistedDirtyShipmentUpdatedField {
    // A code outside 0..5 throws IllegalArgumentException. For example, 4L gives
    // UpdatedIsArchived, which encode turns back into 4L.
    return when (databaseValue) {
      0L -> PersistedDirtyShipmentUpdatedField.UpdatedDirection
      1L -> PersistedDirtyShipmentUpdatedField.UpdatedCustomName
      2L -> PersistedDirtyShipmentUpdatedField.UpdatedCustomRecipientName
      3L -> PersistedDirtyShipmentUpdatedField.UpdatedCustomSenderName
      4L -> PersistedDirtyShipmentUpdatedField.UpdatedIsArchived
      5L -> PersistedDirtyShipmentUpdatedField.UpdatedHasBeenAutoArchived
      else -> throw IllegalArgumentException("Unknown database value $databaseValue")
    }
  }

  override fun encode(value: PersistedDirtyShipmentUpdatedField): Long {
    return when (value) {
      PersistedDirtyShipmentUpdatedField.UpdatedDirection -> 0L
      PersistedDirtyShipmentUpdatedField.UpdatedCustomName -> 1L
      PersistedDirtyShipmentUpdatedField.UpdatedCustomRecipientName -> 2L
      PersistedDirtyShipmentUpdatedField.UpdatedCustomSenderName -> 3L
      PersistedDirtyShipmentUpdatedField.UpdatedIsArchived -> 4L
      PersistedDirtyShipmentUpdatedField.UpdatedHasBeenAutoArchived -> 5L
    }
  }
}

/**
 * Uses the same scheme for item fields, with codes 0 to 2; any other stored number makes decode
 * throw.
 */
public val persistedDirtyItemUpdatedFieldAdapter: ColumnAdapter<PersistedDirtyItemUpdatedField, Long> = object :
    ColumnAdapter<PersistedDirtyItemUpdatedField, Long> {
  override fun decode(databaseValue: Long): PersistedDirtyItemUpdatedField {
    return when (databaseValue) {
      0L -> PersistedDirtyItemUpdatedField.UpdatedManuallyMarkedAsDelivered
      1L -> PersistedDirtyItemUpdatedField.UpdatedHasSubmittedExperienceFeedback
      2L -> PersistedDirtyItemUpdatedField.UpdatedConsumedSydatixTokens
      else -> throw IllegalArgumentException("Unknown database value $databaseValue")
    }
  }

  override fun encode(value: PersistedDirtyItemUpdatedField): Long {
    return when (value) {
      PersistedDirtyItemUpdatedField.UpdatedManuallyMarkedAsDelivered -> 0L
      PersistedDirtyItemUpdatedField.UpdatedHasSubmittedExperienceFeedback -> 1L
      PersistedDirtyItemUpdatedField.UpdatedConsumedSydatixTokens -> 2L
    }
  }
}
