/*
 * Converts network response nodes into the app's flex delivery model. FullZalroTor.toFlexObject is
 * the entry point: it maps payment method ids, converts each delivery instruction node through
 * toDeliveryInstruction, and drops priced optional service points via keepInstruction when no
 * payment method was recognised. Recipient deliveries also convert their time slot, options, texts
 * and rule set. toDeliveryOptionsRules passes the rule list through OptionalFlagSelector,
 * RulePairMapper, BooleanValueSelector and RuleKeySelector to derive the modifiable and changed
 * fields. A missing announcement translation is reported and that announcement is dropped, rather
 * than failing the whole mapping.
 */
package com.zendeno.flex.network

import app.directions2.isZero
import app.errorreporting.reportError
import app.errors.MessageChannel
import app.zalrotor.FullZalroTor
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient
import com.zendeno.flex.network.DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot
import com.zendeno.flex.network.DeliveryInstruction.DistributionPointDelivery
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.DeliveryToRecipientDeliveryOptionsRuleSetNode
import com.zendeno.flex.network.nodes.DeliveryToRecipientNode
import com.zendeno.flex.network.nodes.RemoteTimeSlot
import com.zendeno.flex.network.nodes.TextSetNode

// An optional service point with a non-zero price is only kept when a payment method is available
private fun keepInstruction(
    deliveryInstruction: DeliveryInstruction,
    hasPaymentMethods: Boolean
) = if (
    deliveryInstruction is DistributionPointDelivery.DeliveryToOptionalServicePoint
    && deliveryInstruction.payablePrice?.isZero() == false
) hasPaymentMethods
else true

/**
 * Collects the distinct Boolean values of the proofOfDeliveryRequired rule. A missing rule or any
 * null link in the value chain gives a set holding only true. A present but empty value list gives
 * an empty set, not the default.
 */
internal fun DeliveryToRecipientDeliveryOptionsRuleSetNode.proofOfDeliveryRequiredValues() =
    rules.find { it.data.field == "proofOfDeliveryRequired" }
        ?.booleanValues?.values?.values?.toSet() ?: setOf(true)

/**
 * Returns null for an unsupported mode or a missing selection, so callers using mapNotNull skip
 * that node. Each `?: return null` exits the whole function, not just the constructor call.
 */
internal fun DeliveryInstructionNode.toDeliveryInstruction(): DeliveryInstruction? {
    return when (this) {
    is DeliveryInstructionNode.DeliveryToRecipient -> DeliveryInstruction.DeliveryToRecipient(
        timeSlot = timeSlot.toFlexTimeSlot(),
        optionsLink = optionsLink,
        selection = selection ?: return null,
        optionsRules = optionsRules.toDeliveryOptionsRules(),
        options = options.toDeliveryOptions(),
        modeOfDelivery = modeOfDelivery,
        sortIndex = sortIndex,
        texts = texts?.toTexts().orEmpty(),
        termsAndConditions = termsAndConditions
    )

    is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToServicePoint -> DistributionPointDelivery.DeliveryToServicePoint(
        countryCode,
        locationId,
        locationType,
        selection ?: return null,
        modeOfDelivery,
        sortIndex,
        termsAndConditions = termsAndConditions,
        texts = texts?.toTexts().orEmpty(),
        predictableDeliveryTime = predictableDeliveryTime
    )

    is DeliveryInstructionNode.DistributionPointDelivery.PickupAtDistributionPoint -> DistributionPointDelivery.PickupAtDistributionPoint(
        countryCode,
        locationId,
        locationType,
        selection ?: return null,
        modeOfDelivery,
        sortIndex,
        termsAndConditions = termsAndConditions
    )

    is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToOptionalServicePoint -> DistributionPointDelivery.DeliveryToOptionalServicePoint(
        countryCode,
        locationId,
        locationType,
        selection ?: return null,
        modeOfDelivery,
        sortIndex,
        paymentCancellationLink,
        termsAndConditions,
        payablePrice,
        centerAt,
        servicePointsTypeIds,
        optionalServicePointOptions,
        predictableDeliveryTime
    )

    is DeliveryInstructionNode.UnsupportedModeOfDelivery -> null
    }
}

internal fun FullZalroTor.toFlexObject(authorizedTree: Boolean): FlexObject {
    // Only the SWISH-MCOMMERCE id is recognised; any other id is discarded, so unknown ids never
    // reach availablePaymentMethods.
    val paymentMethods = paymentMethodIds.mapNotNull {
        when (it) {
            "SWISH-MCOMMERCE" -> MessageChannel.Mcommerce
            else -> null
        }
    }

    // Nodes are converted before filtering, so keepInstruction only sees mapped instructions. For
    // example, an optional service point with a non-zero price is dropped when paymentMethodIds
    // holds only unknown ids. latestSelection and pendingDeliveryInstruction are converted but not
    // filtered, so either may still be such an instruction.
    return FlexObject(
        isAuthorizedTree = authorizedTree,
        deliveryInstructions = deliveryInstructions
            .mapNotNull(DeliveryInstructionNode::toDeliveryInstruction)
            .filter { keepInstruction(it, paymentMethods.isNotEmpty()) },
        latestSelection = latestSelection?.toDeliveryInstruction(),
        pendingDeliveryInstruction = pendingDeliveryInstruction?.toDeliveryInstruction(),
        returnDate = returnDate,
        fallbackUrl = fallbackUrl,
        availablePaymentMethods = paymentMethods
    )
}

/**
 * Arguments are passed by position, so their order must match the DeliveryOptions constructor. If
 * neighbouring parameters share a type, a reordering would still compile but would swap the
 * values.
 */
fun DeliveryToRecipientNode.Data.Options.toDeliveryOptions() =
    DeliveryToRecipient.DeliveryOptions(
        accessCode,
        contactEmail,
        contactMobile,
        driverInstruction,
        localityId,
        attendedLocalityId,
        heavyItemHandlingId,
        attendedDeliveryAnnouncementId,
        unattendedDeliveryAnnouncementId,
        proofOfDeliveryRequired
    )

/**
 * Max lengths fall back to Int.MAX_VALUE when the schema or definition is missing, which leaves
 * the length unbounded. For localities, announcements and heavy items, only the first rule
 * carrying that kind of value is used. If no rule carries it, the list is empty.
 */
internal fun DeliveryToRecipientDeliveryOptionsRuleSetNode.toDeliveryOptionsRules(): DeliveryToRecipient.DeliveryOptionsRules {
    // Keeps rules flagged modifiable whose key RulePairMapper knows, each paired with its
    // mandatory flag. The list is materialised because it is read twice below.
    val optionalRules = rules
        .asSequence()
        .filter(OptionalFlagSelector)
        .mapNotNull(RulePairMapper)
        .toList()

    // Take rules accessCode (modifiable, mandatory) and contactMobile (modifiable, not mandatory).
    // They give modifiableFields {AccessCode, ContactMobile} and changedValues {AccessCode}, since
    // changedValues keeps only pairs whose flag is true.
    return DeliveryToRecipient.DeliveryOptionsRules(
        modifiableFields = optionalRules
            .map { it.first }
            .toSet(),
        driverInstructionMaxLength = schema?.data?.definitions?.driverInstruction?.maxLength ?: Int.MAX_VALUE,
        accessCodeMaxLength = schema?.data?.definitions?.accessCode?.maxLength ?: Int.MAX_VALUE,
        unattendedLocalities  = rules.find { it.unattendedLocalityValues != null }?.unattendedLocalityValues?.toLocalities().orEmpty(),
        attendedLocalities = rules.find { it.attendedLocalityValues != null }?.attendedLocalityValues?.toLocalities().orEmpty(),
        attendedDeliveryAnnouncements = rules.find { it.attendedDeliveryAnnouncementValues != null }?.attendedDeliveryAnnouncementValues?.announcements?.mapNotNull {
            // A missing translation is reported, not thrown. mapNotNull then drops that
            // announcement, so the result can be shorter than the rule's announcement list.
            val localTranslation = it.textTranslation.getTranslatedText()
            if (localTranslation == null) IllegalStateException("Flex translation missing for delivery announcement ${it.data.deliveryAnnouncementId}").reportError()
            localTranslation?.let { translation -> Announcement(it.data.deliveryAnnouncementId, translation) }
        }.orEmpty(),
        unattendedDeliveryAnnouncements = rules.find { it.unattendedDeliveryAnnouncementValues != null }?.unattendedDeliveryAnnouncementValues?.announcements?.mapNotNull {
            val localTranslation = it.textTranslation.getTranslatedText()
            if (localTranslation == null) IllegalStateException("Flex translation missing for delivery announcement ${it.data.deliveryAnnouncementId}").reportError()
            localTranslation?.let { translation -> Announcement(it.data.deliveryAnnouncementId, translation) }
        }.orEmpty(),
        proofOfDeliveryRequiredValues = proofOfDeliveryRequiredValues(),
        changedValues = optionalRules.asSequence().filter(BooleanValueSelector).mapNotNull(RuleKeySelector).toSet(),
        heavyItems = rules.find { it.heavyItemValues != null }?.heavyItemValues?.toHeavyItems().orEmpty()
    )
}

/**
 * Texts with no available translation are skipped, so the result may be shorter than textsNode, or
 * empty.
 */
internal fun TextSetNode.toTexts() = textsNode.mapNotNull { it.translations.getTranslatedText() }

/**
 * Copies the slot bounds unchanged; nothing here checks that from precedes to.
 */
fun RemoteTimeSlot.toFlexTimeSlot() = FlexTimeSlot(from, to)
