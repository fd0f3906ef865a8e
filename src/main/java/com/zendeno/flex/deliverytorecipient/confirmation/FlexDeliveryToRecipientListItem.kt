/*
 * Models each kind of row in a delivery-to-recipient list as an immutable data class under one
 * sealed parent. A consumer can branch over the row kinds with an exhaustive when and compare rows
 * by value through the generated equals.
 */
package com.zendeno.flex.deliverytorecipient.confirmation

import org.threeten.bp.OffsetDateTime

/**
 * Being sealed, the subclasses are fixed to those declared here, so a when expression over an item
 * needs no else branch.
 */
sealed class FlexDeliveryToRecipientListItem {

    data class Header(
        val address: String,
    ) : FlexDeliveryToRecipientListItem()

    /**
     * Data-class equality compares the OffsetDateTime values, which must match in both local time
     * and offset, so the same instant written with two offsets gives unequal slots.
     */
    data class TimeSlot(
        val from: OffsetDateTime,
        val to: OffsetDateTime,
        val enabled: Boolean,
    ) : FlexDeliveryToRecipientListItem()

    data class DriverInstruction(
        val value: String,
        val modifiable: Boolean,
        val maxLength: Int,
        val showMessageToDriverDialogOnClick: Boolean,
    ) : FlexDeliveryToRecipientListItem()

    /**
     * Has the same four fields as DriverInstruction but is a separate type, so a when branch tells
     * the two apart even when their values are equal.
     */
    data class AccessCode(
        val value: String,
        val modifiable: Boolean,
        val maxLength: Int,
        val showMessageToDriverDialogOnClick: Boolean,
    ) : FlexDeliveryToRecipientListItem()

    data class Phone(
        val number: String,
        val modifiable: Boolean,
    ) : FlexDeliveryToRecipientListItem()

    /**
     * Equality compares texts element by element in order.
     */
    data class Luk(
        val selected: Boolean,
        val modifiable: Boolean,
        val hasMessageToDriver: Boolean,
        val hasLocality: Boolean,
        val canChangeLocality: Boolean,
        val hasAnnouncement: Boolean,
        val shouldOpenLukTermsOnClick: Boolean,
        val showLukDialogOnClick: Boolean,
        val texts: List<String>,
    ) : FlexDeliveryToRecipientListItem()

    data class Locality(
        val visible: Boolean,
        val modifiable: Boolean,
        val selectedLocality: String,
        val showDivider: Boolean,
    ) : FlexDeliveryToRecipientListItem()

    data class TermsAndCondition(
        val data: TermsAndConditionData,
    ) : FlexDeliveryToRecipientListItem()

    data class Announcement(
        val modifiable: Boolean,
        val selectedAnnouncement: String,
    ) : FlexDeliveryToRecipientListItem()

    data class HeavyItem(
        val text: String,
    ) : FlexDeliveryToRecipientListItem()
}
