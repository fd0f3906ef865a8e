/*
 * Translates each dirty-field flag between the sync's DirtyShipment enums and the stored enums,
 * with one when per direction for shipments and one for items. No when has an else, so a new value
 * on either side stops compilation of the function that switches on it. The pairs mirror each
 * other, so converting a value there and back returns the value it started with.
 */
package com.zendeno.tracking.repository.bff

import com.zendeno.persistence.PersistedDirtyItemUpdatedField
import com.zendeno.persistence.PersistedDirtyShipmentUpdatedField

/**
 * Converts between the dirty-field flags BffDbManager stores in the tracking database and the
 * fields DirtyShipment reports to the BFF sync. Each field maps one to one, in both directions.
 */
internal fun DirtyShipment.BffShipmentField.toPersistedDirtyShipmentField(): PersistedDirtyShipmentUpdatedField =
    when (this) {
        // A dirty shipment field is stored under the persisted enum so that it can later be read
        // back as the same field.
        DirtyShipment.BffShipmentField.Direction -> PersistedDirtyShipmentUpdatedField.UpdatedDirection
        // The stored name drops "Shipment": CustomShipmentName pairs with UpdatedCustomName in
        // both directions.
        DirtyShipment.BffShipmentField.CustomShipmentName -> PersistedDirtyShipmentUpdatedField.UpdatedCustomName
        DirtyShipment.BffShipmentField.CustomRecipientName -> PersistedDirtyShipmentUpdatedField.UpdatedCustomRecipientName
        DirtyShipment.BffShipmentField.CustomSenderName -> PersistedDirtyShipmentUpdatedField.UpdatedCustomSenderName
        DirtyShipment.BffShipmentField.IsArchived -> PersistedDirtyShipmentUpdatedField.UpdatedIsArchived
        DirtyShipment.BffShipmentField.HasBeenAutoArchived -> PersistedDirtyShipmentUpdatedField.UpdatedHasBeenAutoArchived
    }

/**
 * This is the inverse of toPersistedDirtyShipmentField. Each branch here must name the same pair
 * as that function, or a stored flag comes back as a different field.
 */
internal fun PersistedDirtyShipmentUpdatedField.toBffShipmentField(): DirtyShipment.BffShipmentField =
    when (this) {
        PersistedDirtyShipmentUpdatedField.UpdatedDirection -> DirtyShipment.BffShipmentField.Direction
        // This mirrors the CustomShipmentName to UpdatedCustomName pair above.
        PersistedDirtyShipmentUpdatedField.UpdatedCustomName -> DirtyShipment.BffShipmentField.CustomShipmentName
        PersistedDirtyShipmentUpdatedField.UpdatedCustomRecipientName -> DirtyShipment.BffShipmentField.CustomRecipientName
        PersistedDirtyShipmentUpdatedField.UpdatedCustomSenderName -> DirtyShipment.BffShipmentField.CustomSenderName
        PersistedDirtyShipmentUpdatedField.UpdatedIsArchived -> DirtyShipment.BffShipmentField.IsArchived
        PersistedDirtyShipmentUpdatedField.UpdatedHasBeenAutoArchived -> DirtyShipment.BffShipmentField.HasBeenAutoArchived
    }

/**
 * Item flags use their own enums, kept apart from the shipment fields.
 */
internal fun DirtyShipment.BffItemField.toPersistedDirtyItemField(): PersistedDirtyItemUpdatedField =
    when (this) {
        DirtyShipment.BffItemField.ManuallyMarkedAsDelivered -> PersistedDirtyItemUpdatedField.UpdatedManuallyMarkedAsDelivered
        DirtyShipment.BffItemField.HasSubmittedExperienceFeedback -> PersistedDirtyItemUpdatedField.UpdatedHasSubmittedExperienceFeedback
        // ConsumedSydatixTokens keeps its name with an Updated prefix on the stored side.
        DirtyShipment.BffItemField.ConsumedSydatixTokens -> PersistedDirtyItemUpdatedField.UpdatedConsumedSydatixTokens
    }

/**
 * This is the inverse of toPersistedDirtyItemField, with the same three pairs.
 */
internal fun PersistedDirtyItemUpdatedField.toBffItemField(): DirtyShipment.BffItemField =
    when (this) {
        PersistedDirtyItemUpdatedField.UpdatedManuallyMarkedAsDelivered -> DirtyShipment.BffItemField.ManuallyMarkedAsDelivered
        PersistedDirtyItemUpdatedField.UpdatedHasSubmittedExperienceFeedback -> DirtyShipment.BffItemField.HasSubmittedExperienceFeedback
        PersistedDirtyItemUpdatedField.UpdatedConsumedSydatixTokens -> DirtyShipment.BffItemField.ConsumedSydatixTokens
    }
