/*
 * Converts the network node tree for delivery instructions into the app's DeliveryInstruction and
 * FlexObject models. toFlexObject is the entry point: it maps payment method ids, converts each
 * instruction node with toDeliveryInstruction and drops instructions that cannot be paid for.
 * toDeliveryInstruction hands the nested parts to toTimeSlot, toOptionsRules, toOptions and
 * toTexts. Rule-set parsing takes the first rule that carries each kind of value, and skips any
 * announcement or text that has no translation.
 */
package com.zendeno.flex.network

import com.zendeno.common.data.isFree
import com.zendeno.common.errorreporting.log
import com.zendeno.flex.network.fulltree.FullZalroTor
import com.zendeno.flex.network.nodes.DeliveryInstructionNode
import com.zendeno.flex.network.nodes.DeliveryToRecipientDeliveryOptionsRuleSetNode
import com.zendeno.flex.network.nodes.DeliveryToRecipientNode
import com.zendeno.flex.network.nodes.RemoteTimeSlot
import com.zendeno.flex.network.nodes.TextSetNode

// A payable optional service point is only offered when a payment method is available
private fun isAvailableWithPaymentMethods(instruction: DeliveryInstruction, hasPaymentMethods: Boolean): Boolean {
    return when (instruction) {
        is DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint -> {
            // The price gate only applies when a price exists and isFree() is false. With no
            // price, the let yields null and null != true is true. With a free price it yields
            // false, which also passes. With a non-free price it yields true, so the result
            // becomes hasPaymentMethods.
            instruction.payablePrice?.let { price -> !price.isFree() } != true || hasPaymentMethods
        }
        else -> true
    }
}

/**
 * Takes the first rule named "proofOfDeliveryRequired" and collects its boolean values into a set,
 * so duplicates collapse. The fallback only covers a missing rule or null values. A rule whose
 * values are an empty collection gives an empty set, not setOf(true).
 */
fun DeliveryToRecipientDeliveryOptionsRuleSetNode.proofOfDeliveryRequiredValues(): Set<Boolean> {
    return rules.firstOrNull {
        it.data.field == "proofOfDeliveryRequired"
    }?.booleanValues?.values?.values?.toSet()
        ?: setOf(true) // Just in case we get a rule set that doesn't provide any info - default to enabling the option
}

/**
 * The when has no else branch, so every node subtype needs an explicit branch here. A null
 * selection makes the whole conversion return null through the early return inside the constructor
 * arguments, and callers then drop the instruction. Unsupported modes also map to null. The pickup
 * branch passes no texts or predictableDeliveryTime. Null texts become an empty list.
 */
fun DeliveryInstructionNode.toDeliveryInstruction(): DeliveryInstruction? {
    return when (this) {
        is DeliveryInstructionNode.DeliveryToRecipient -> DeliveryInstruction.DeliveryToRecipient(
                timeSlot = timeSlot.toTimeSlot(),
                optionsLink = optionsLink,
                selection = selection ?: return null,
                optionsRules = optionsRules.toOptionsRules(),
                options = options.toOptions(),
                modeOfDelivery = modeOfDelivery,
                sortIndex = sortIndex,
                texts = texts?.toTexts().orEmpty(),
                termsAndConditions = termsAndConditions,
        )
        is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToServicePoint -> DeliveryInstruction.DistributionPointDelivery.DeliveryToServicePoint(
                accountCountryCode = countryCode,
                servicePointLocationId = locationId,
                servicePointLocationType = locationType,
                selection = selection ?: return null,
                modeOfDelivery = modeOfDelivery,
                sortIndex = sortIndex,
                termsAndConditions = termsAndConditions,
                texts = texts?.toTexts().orEmpty(),
                predictableDeliveryTime = predictableDeliveryTime
        )
        is DeliveryInstructionNode.DistributionPointDelivery.PickupAtDistributionPoint -> DeliveryInstruction.DistributionPointDelivery.PickupAtDistributionPoint(
                accountCountryCode = countryCode,
                servicePointId = locationId,
                servicePointLocationType = locationType,
                selection = selection ?: return null,
                modeOfDelivery = modeOfDelivery,
                sortIndex = sortIndex,
                termsAndConditions = termsAndConditions
        )
        is DeliveryInstructionNode.DistributionPointDelivery.DeliveryToOptionalServicePoint -> DeliveryInstruction.DistributionPointDelivery.DeliveryToOptionalServicePoint(
                accountCountryCode = countryCode,
                servicePointId = locationId,
                servicePointLocationType = locationType,
                selection = selection ?: return null,
                modeOfDelivery = modeOfDelivery,
                sortIndex = sortIndex,
                paymentCancellationLink = paymentCancellationLink,
                termsAndConditions = termsAndConditions,
                payablePrice = payablePrice,
                centerAt = centerAt,
                servicePointsTypeIds = servicePointsTypeIds,
                optionalServicePointOptions = optionalServicePointOptions,
                predictableDeliveryTime = predictableDeliveryTime
        )
        is DeliveryInstructionNode.UnsupportedModeOfDelivery -> null
    }
}

/**
 * Builds the options rules from a flat rule list. Only rules flagged modifiable, with a recognised
 * field name, count as modifiable fields. For each value kind (localities, announcements, heavy
 * items), only the first rule that carries it is read, and later ones are ignored.
 */
fun DeliveryToRecipientDeliveryOptionsRuleSetNode.toOptionsRules(): DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules {
    val modifiableFields = rules
            .asSequence()
            .filter { it.data.modifiable }
            .mapNotNull {
                // Pairs each known field with its mandatory flag, so a modifiable, mandatory
                // "accessCode" rule becomes (AccessCode, true). The wire name "localityId" maps to
                // UnattendedLocalityId. Unknown names return null and are dropped by mapNotNull.
                when (it.data.field) {
                    "accessCode" -> ModifiableField.AccessCode
                    "driverInstruction" -> ModifiableField.DriverInstruction
                    "localityId" -> ModifiableField.UnattendedLocalityId
                    "attendedLocalityId" -> ModifiableField.AttendedLocalityId
                    "attendedDeliveryAnnouncementId" -> ModifiableField.AttendedDeliveryAnnouncementId
                    "unattendedDeliveryAnnouncementId" -> ModifiableField.UnattendedDeliveryAnnouncementId
                    "proofOfDeliveryRequired" -> ModifiableField.ProofOfDeliveryRequired
                    "contactMobile" -> ModifiableField.ContactMobile
                    "heavyItemId" -> ModifiableField.HeavyItemId
                    else -> null
                }?.let { field -> field to it.data.mandatory }
            }
            .toList()

    val unattendedLocalities = rules.firstOrNull { it.unattendedLocalityValues != null }?.unattendedLocalityValues?.toLocalityList() ?: emptyList()

    val attendedLocalities = rules.firstOrNull { it.attendedLocalityValues != null }?.attendedLocalityValues?.toLocalityList() ?: emptyList()

    // Each attended announcement needs a translated description. One without a translation is
    // logged as an IllegalStateException and skipped rather than failing the whole rule set. A
    // missing value block yields an empty list.
    val attendedAnnouncements = rules.firstOrNull { it.attendedDeliveryAnnouncementValues != null }?.attendedDeliveryAnnouncementValues?.announcements
            ?.mapNotNull { announcementApiModel ->
                getTranslatedText(announcementApiModel.textTranslation)
                        ?.let {
                            Announcement(
                                    deliveryAnnouncementId = announcementApiModel.data.deliveryAnnouncementId,
                                    description = it
                            )
                        }
                        ?: run {
                            log(IllegalStateException("Flex translation missing for delivery announcement ${announcementApiModel.data.deliveryAnnouncementId}"))
                            null
                        }
            }.orEmpty().toList()

    val heavyItems = rules.firstOrNull { it.heavyItemValues != null }?.heavyItemValues?.toHeavyItemsList() ?: emptyList()

    // Same handling as the attended announcements, applied to the unattended announcement values.
    val unattendedAnnouncements = rules.firstOrNull { it.unattendedDeliveryAnnouncementValues != null }?.unattendedDeliveryAnnouncementValues?.announcements
            ?.mapNotNull { announcementApiModel ->
                getTranslatedText(announcementApiModel.textTranslation)
                        ?.let {
                            Announcement(
                                    deliveryAnnouncementId = announcementApiModel.data.deliveryAnnouncementId,
                                    description = it
                            )
                        }
                        ?: run {
                            log(IllegalStateException("Flex translation missing for delivery announcement ${announcementApiModel.data.deliveryAnnouncementId}"))
                            null
                        }
            }.orEmpty().toList()

    // A missing schema, definition or maxLength falls back to Int.MAX_VALUE, which in practice
    // means no length limit.
    val accessCodeMaxLength: Int = schema?.data?.definitions?.accessCode?.maxLength ?: Int.MAX_VALUE
    val driverInstructionMaxLength: Int = schema?.data?.definitions?.driverInstruction?.maxLength ?: Int.MAX_VALUE

    // mandatoryFields is drawn only from the modifiable pairs. A rule that is mandatory but not
    // modifiable never appears in it. Both field sets are deduplicated by toSet, so a field
    // repeated in the rules shows up once.
    return DeliveryInstruction.DeliveryToRecipient.DeliveryOptionsRules(
            modifiableFields = modifiableFields.map { it.first }.toSet(),
            accessCodeMaxLength = accessCodeMaxLength,
            driverInstructionMaxLength = driverInstructionMaxLength,
            unattendedLocalities = unattendedLocalities,
            attendedLocalities = attendedLocalities,
            attendedAnnouncements = attendedAnnouncements,
            unattendedAnnouncements = unattendedAnnouncements,
            proofOfDeliveryRequiredValues = proofOfDeliveryRequiredValues(),
            mandatoryFields = modifiableFields
                    .asSequence()
                    .filter { (_, mandatory) -> mandatory }
                    .mapNotNull { (field, _) -> field }
                    .toSet(),
            heavyItems = heavyItems
    )
}

/**
 * A straight field copy, except that localityId becomes unattendedLocalityId and
 * heavyItemHandlingId becomes heavyItemId.
 */
fun DeliveryToRecipientNode.Data.Options.toOptions(): DeliveryInstruction.DeliveryToRecipient.DeliveryOptions = DeliveryInstruction.DeliveryToRecipient.DeliveryOptions(
        accessCode = accessCode,
        contactEmail = contactEmail,
        contactMobile = contactMobile,
        driverInstruction = driverInstruction,
        unattendedLocalityId = localityId,
        attendedLocalityId = attendedLocalityId,
        heavyItemId = heavyItemHandlingId,
        attendedDeliveryAnnouncementId = attendedDeliveryAnnouncementId,
        unattendedDeliveryAnnouncementId = unattendedDeliveryAnnouncementId,
        proofOfDeliveryRequired = proofOfDeliveryRequired
)

/**
 * Copies the from and to bounds into the model's time slot.
 */
fun RemoteTimeSlot.toTimeSlot() = DeliveryInstruction.DeliveryToRecipient.FlexTimeSlot(
        from = from,
        to = to
)

fun TextSetNode.toTexts(): List<String> {
    // A text node that has no translated text is dropped silently here, unlike announcements,
    // which are logged.
    return textsNode.mapNotNull {
        getTranslatedText(it.translations)
    }
}

/**
 * The isAuthorizedTree flag is supplied by the caller and passed through to the result unchanged.
 */
fun FullZalroTor.toFlexObject(isAuthorizedTree: Boolean): FlexObject {

    // Only one payment method id string is recognised, and any other id is discarded. So
    // paymentMethods is empty unless that exact id is present.
    val paymentMethods = paymentMethodIds.mapNotNull { paymentMethodId ->
        when (paymentMethodId) {
            "SWISH-MCOMMERCE" -> PaymentMethod.Mcommerce
            else -> null
        }
    }

    // Order is kept. Nodes that fail to convert are removed first, then any optional service point
    // with a non-free price is removed when no payment method was recognised.
    val instructions = deliveryInstructions
            .mapNotNull { it.toDeliveryInstruction() }
            .filter {
                isAvailableWithPaymentMethods(it, paymentMethods.isNotEmpty())
            }
    // The pending instruction and the latest selection are converted but not filtered by payment
    // availability. Either can be null when its node is absent or fails to convert.
    return FlexObject(
            isAuthorizedTree = isAuthorizedTree,
            deliveryInstructions = instructions,
            pendingDeliveryInstruction = pendingDeliveryInstruction?.toDeliveryInstruction(),
            latestSelection = latestSelection?.toDeliveryInstruction(),
            returnDate = returnDate,
            fallbackUrl = fallbackUrl,
            paymentMethods = paymentMethods,
    )
}
