/*
 * Shipment fields that can be flagged as updated, stored as codes 0 to 5 by
 * persistedDirtyShipmentUpdatedFieldAdapter.
 */
package com.zendeno.persistence

public enum class PersistedDirtyShipmentUpdatedField {
  UpdatedDirection,
  UpdatedCustomName,
  UpdatedCustomRecipientName,
  UpdatedCustomSenderName,
  UpdatedIsArchived,
  UpdatedHasBeenAutoArchived,
}
