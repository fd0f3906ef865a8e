/*
 * Holds relation names as compile-time string constants. Any lookup that uses them compares the
 * exact, case-sensitive value, so renaming a value changes what matches.
 */
package com.zendeno.flex.network

object FlexRelation {
    const val ClientFallback = "clientFallback"

    /**
     * Five of these values (pending payment, service point, recipient, pickup, optional service
     * point) equal the DeliveryInstructionKey strings; changing one side alone breaks that
     * equality.
     */
    const val DeliveryInstruction = "deliveryInstruction"
    const val PendingDeliveryInstruction = "pendingDeliveryInstruction"
    const val DeliveryInstructions = "deliveryInstructions"
    const val OptionalDeliveryInstructions = "optionalDeliveryInstructions"
    const val RequiredDeliveryInstructions = "requiredDeliveryInstructions"
    const val DeliveryToOptionalServicePoint = "deliveryToOptionalServicePoint"
    const val DeliveryToOptionalServicePointOptions = "deliveryToOptionalServicePointOptions"
    const val DeliveryToServicePoint = "deliveryToServicePoint"
    const val DeliveryToRecipient = "deliveryToRecipient"
    const val PickupAtLocation = "pickupAtLocation"
    const val PendingPayment = "pendingPayment"

    const val DeliveryToRecipientDeliveryOptions = "deliveryToRecipientDeliveryOptions"
    const val LatestSelection = "latestSelection"
    /**
     * The constant name and its value differ here, so search by value, not name, when matching
     * data.
     */
    const val SelectionLink = "selection"
    /**
     * All lowercase, unlike the camel-case values around it; this exact spelling must be kept.
     */
    const val PaymentMethods = "paymentmethods"
    const val HeavyItemHandlings = "heavyItemHandlings"
    const val TextTranslations = "textTranslations"
    const val PaymentCancellation = "paymentCancellation"
    const val SelectionPaymentRequest = "selectionPaymentRequest"

    const val DeliveryOptionsRuleSet = "deliveryOptionsRuleSet"
    const val DeliveryOptionsRules = "deliveryOptionsRules"
    /**
     * Holds only the generic word "schema", as Values, Texts and TextSet also hold short generic
     * words.
     */
    const val DeliveryOptionsRulesSetSchema = "schema"
    const val Localities = "localities"
    const val ModeOfDeliveryName = "modeOfDeliveryName"
    const val DeliveryAnnouncements = "deliveryAnnouncements"
    const val TermsAndConditions = "termsAndConditions"
    const val Values = "values"
    const val Texts = "texts"
    const val TextSet = "textSet"
}
