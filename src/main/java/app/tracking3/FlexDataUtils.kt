/*
 * Turns raw flex delivery fields into a TrackingFlexData, then derives the tracking screen's flex
 * title, subtitle, description and actions from it. createTrackingFlexData builds the data for any
 * direction other than Outgoing when a flex option exists, and picks at most one latest selection.
 * The text helpers each branch on selectionMode and the selection's subtype in a fixed order,
 * where the first match wins. getFlexActions joins the resolved flex action with collection-code
 * actions. None of these functions keeps state; they read only their arguments and resource
 * strings.
 */
package app.tracking3

import ab0.d_2
import ab0.j_2
import android.content.Context
import android.net.Uri
import app.core.DateFormats
import app.delivery2.CurrentDeliveryMethod
import app.delivery2.OptionalRequirement
import app.delivery2.ServicePointType
import app.delivery3.DeliveryType
import app.di.Direction
import app.layout.HighlightedText
import app.resources2.PluralIds
import app.resources2.StringIds

/**
 * With a fallback URL, the mode alone picks an external-link action. Without one, Required asks
 * the user to select. Optional asks to change the service point when the latest selection is
 * DeliveryToServicePoint, and to change delivery otherwise, including a null selection. None gives
 * null.
 */
fun TrackingFlexData.resolveFlexAction(): TrackingAction? {
    val hasFallbackUrl = fallbackUrl != null

    return when {
        hasFallbackUrl && selectionMode == FlexSelectionMode.Required -> TrackingAction.FlexExternalLinkSelect
        hasFallbackUrl && selectionMode == FlexSelectionMode.Optional -> TrackingAction.FlexExternalLinkChange
        hasFallbackUrl && selectionMode == FlexSelectionMode.None -> TrackingAction.FlexExternalLinkView
        !hasFallbackUrl && selectionMode == FlexSelectionMode.Required -> TrackingAction.FlexSelectDeliveryOption
        !hasFallbackUrl && selectionMode == FlexSelectionMode.Optional && latestSelection !is DeliveryMethod.DeliveryToServicePoint -> TrackingAction.FlexChangeDelivery
        !hasFallbackUrl && selectionMode == FlexSelectionMode.Optional && latestSelection is DeliveryMethod.DeliveryToServicePoint -> TrackingAction.FlexChangeServicePoint

        else -> null
    }
}

fun TrackingFlexData.getFlexSubtitle(
    context: Context,
    timeFrom: d_2?,
    timeTo: d_2?,
): String? {
    // Branch order matters: Required mode with a return date shows that date even if a selection
    // exists. A DeliveryToServicePoint without timeFrom, and any other selection type, gives null.
    when {
        selectionMode == FlexSelectionMode.Required && returnDate != null ->
            return DateFormats.dateFormatter.b(returnDate.J(1))

        latestSelection is DeliveryMethod.DeliveryToRecipient ->
            return getFlexETABetween(context, latestSelection.from, latestSelection.to)

        latestSelection is DeliveryMethod.DeliveryToServicePoint && timeFrom != null ->
            return deliveryTypeTitle(context, timeFrom, timeTo)
    }
    return null
}

fun TrackingFlexData.getFlexDescription(
    context: Context,
    timeFrom: d_2?,
    timeTo: d_2?,
    numberOfPackagesInGroup: Int,
): HighlightedText? {
    // Checked top to bottom. Required mode always returns here, with the return-date HTML plural
    // text if a date exists and the plain fallback title if not. So the selection branches run
    // only for None or Optional.
    when {
        selectionMode == FlexSelectionMode.Required && returnDate != null -> {
            val text = context.resources.getQuantityString(
                PluralIds.tracking_flex_description_return,
                numberOfPackagesInGroup,
                DateFormats.dateFormatter.b(returnDate.J(1)),
            )
            return HighlightedText.HtmlSubtitle(text)
        }

        selectionMode == FlexSelectionMode.Required ->
            return HighlightedText.PlainSubtitle(context.getString(StringIds.tracking_flex_title_fallback))

        latestSelection is DeliveryMethod.DeliveryToRecipient ->
            return createEtaDescription(
                context, latestSelection.from, latestSelection.to,
                canModifyMessageToDriver, proofOfDeliveryRequired,
            )

        latestSelection is DeliveryMethod.DeliveryToServicePoint -> {
            // A service point with no name falls back to a generic resource string, and that
            // string is also used in the plural text below.
            val name = latestSelection.name ?: context.getString(StringIds.zendeno)
            // With a known start time the ETA description is used, though timeTo may still be
            // null. Otherwise getQuantityString picks the plural form from
            // numberOfPackagesInGroup.
            if (timeFrom != null) {
                return getEtaDescription(
                    context, timeFrom, name,
                    DeliveryType.ServicePoint,
                    timeTo,
                )
            }
            val text = context.resources.getQuantityString(
                PluralIds.tracking_list_will_be_delivered_to_service_point,
                numberOfPackagesInGroup,
                name,
            )
            return HighlightedText.HtmlSubtitle(text)
        }
    }
    return null
}

fun TrackingFlexData.getFlexTitle(context: Context): String? {
    when {
        // The select prompt applies only without a fallback URL. With one, Required mode falls
        // through to the selection branches and may end as null.
        selectionMode == FlexSelectionMode.Required && fallbackUrl == null ->
            return context.getString(StringIds.tracking_flex_title_select)

        latestSelection is DeliveryMethod.Unsupported ->
            return latestSelection.selectionName

        // The recipient titles split on the data-level proofOfDeliveryRequired.
        // createTrackingFlexData defaults it to true when unknown, so an unknown value shows the
        // non-contactless title.
        latestSelection is DeliveryMethod.DeliveryToRecipient && proofOfDeliveryRequired ->
            return context.getString(StringIds.tracking_flex_title_delivery_to_recipient)

        latestSelection is DeliveryMethod.DeliveryToRecipient ->
            return context.getString(StringIds.tracking_flex_title_delivery_to_recipient_contactless)

        latestSelection is DeliveryMethod.DeliveryToServicePoint -> {
            // Only the six service point types listed in isJalleVanDelivery get the JalleVan
            // label; any other or missing type gets the generic pickup title.
            if (persistedDistributionPointType != null && isJalleVanDelivery()) {
                return context.getString(StringIds.tracking_stateDeliveryToJalleVan_label)
            }
            return context.getString(StringIds.tracking_flex_title_pickup_at_distribution_point)
        }
    }
    // Reached for a null or PickupAtDistributionPoint selection when no earlier mode branch
    // matched.
    return null
}

/**
 * Returns the service point's name, or a generic resource string if it has none, paired with its
 * id. Any other method, including null, gives an empty name and a null id.
 */
fun getDistributionPointInfo(deliveryMethod: DeliveryMethod?, context: Context) =
    when (deliveryMethod) {
        is DeliveryMethod.DeliveryToServicePoint -> Pair(
            deliveryMethod.name ?: context.getString(StringIds.zendeno),
            deliveryMethod.id,
        )

        else -> Pair("", null)
    }

/**
 * Exactly one of CreateSysaLor and ShowDigitalSlip is always in the result, chosen by whether the
 * collection code is displayable. IdentifyWithPhotoId is added only when the code isn't
 * displayable, no flex action is visible and the feature flag is off. Example: a non-displayable
 * code, hasNoFutureFlexSelection = true and the flag off give [CreateSysaLor,
 * IdentifyWithPhotoId].
 */
private fun buildActionList(
    sysaLor: SysaLor?,
    hasNoFutureFlexSelection: Boolean,
    isTrackAndTraceFeatureEnabled: Boolean,
    flexAction: TrackingAction?,
): List<TrackingAction> {
    val containsCorrectCollectionCode = SysaLorMapper.isDisplayable(sysaLor)
    // The flex action counts as visible only if a future selection is still possible and
    // resolveFlexAction returned an action.
    val isTrackAndTraceVisible = !hasNoFutureFlexSelection && flexAction != null

    return listOfNotNull(
        TrackingAction.CreateSysaLor.takeUnless { containsCorrectCollectionCode },
        TrackingAction.IdentifyWithPhotoId
            .takeUnless { containsCorrectCollectionCode || isTrackAndTraceVisible || isTrackAndTraceFeatureEnabled },
        TrackingAction.ShowDigitalSlip.takeIf { containsCorrectCollectionCode },
    )
}

fun getFlexActions(
    isArchived: Boolean,
    sysaLor: SysaLor?,
    isVisible: Boolean,
    flexData: TrackingFlexData,
    hasNoFutureFlexSelection: Boolean,
    isTrackAndTraceFeatureEnabled: Boolean = false,
): List<TrackingAction> {
    // Archived items get no actions at all, not even the flex action.
    if (isArchived) return emptyList()

    val flexAction = flexData.resolveFlexAction()

    // The flex action, when not null, always comes last. For an item that isn't visible it is the
    // only possible entry, e.g. Required mode with no fallback URL gives
    // [FlexSelectDeliveryOption].
    return (if (isVisible) buildActionList(
        sysaLor,
        hasNoFutureFlexSelection,
        isTrackAndTraceFeatureEnabled,
        flexAction,
    ) else emptyList()) + listOfNotNull(flexAction)
}

fun createTrackingFlexData(
    direction: Direction,
    flexDeliveryOption: OptionalRequirement?,
    currentDeliveryMethod: CurrentDeliveryMethod?,
    distributionPointName: String?,
    distributionPointId: String?,
    deliveryOptionSelectionType: String?,
    returningAtTimeEarliest: j_2?,
    returningAtTimeLatest: j_2?,
    returningAfter: j_2?,
    deliveryFallbackURL: Uri?,
    deliveryOptionSelectionName: String?,
    proofOfDelivery: Boolean?,
    attendedLocality: String?,
    canModifyMessageToDriver: Boolean?,
    heavyItem: String?,
    persistedDistributionPointType: ServicePointType?,
): TrackingFlexData? {
    // Any other input yields data, even when no selection can be derived.
    if (flexDeliveryOption == null || direction == Direction.Outgoing) return null

    // from and to are kept only as a complete pair, so a window with just one end set drops both.
    val hasTimeWindow = returningAtTimeEarliest != null && returningAtTimeLatest != null
    val from = returningAtTimeEarliest.takeIf { hasTimeWindow }
    val to = returningAtTimeLatest.takeIf { hasTimeWindow }

    // The first matching case sets the selection, so a complete time window wins over the current
    // method. For example, both times set with currentDeliveryMethod = DeliveryToServicePoint
    // still gives DeliveryToRecipient. Unsupported needs both a selection type and a name.
    val currentDeliveryMethodFlex = when {
        returningAtTimeEarliest != null && returningAtTimeLatest != null ->
            DeliveryMethod.DeliveryToRecipient(
                from = returningAtTimeEarliest,
                to = returningAtTimeLatest,
                proofOfDeliveryRequired = proofOfDelivery,
                attendedLocality = attendedLocality,
            )

        currentDeliveryMethod == CurrentDeliveryMethod.PickupAtDistributionPoint ->
            DeliveryMethod.PickupAtDistributionPoint(name = distributionPointName)

        currentDeliveryMethod == CurrentDeliveryMethod.DeliveryToServicePoint ->
            DeliveryMethod.DeliveryToServicePoint(
                name = distributionPointName,
                id = distributionPointId,
            )

        deliveryOptionSelectionType != null && deliveryOptionSelectionName != null ->
            DeliveryMethod.Unsupported(selectionName = deliveryOptionSelectionName)

        else -> null
    }

    // Missing flags get defaults here: canModifyMessageToDriver becomes false and
    // proofOfDeliveryRequired becomes true. The DeliveryToRecipient built above keeps the raw,
    // possibly null proofOfDelivery.
    return TrackingFlexData(
        from = from,
        to = to,
        latestSelection = currentDeliveryMethodFlex,
        returnDate = returningAfter,
        selectionMode = when (flexDeliveryOption) {
            OptionalRequirement.None -> FlexSelectionMode.None
            OptionalRequirement.Required -> FlexSelectionMode.Required
            OptionalRequirement.Optional -> FlexSelectionMode.Optional
        },
        fallbackUrl = deliveryFallbackURL,
        canModifyMessageToDriver = canModifyMessageToDriver ?: false,
        proofOfDeliveryRequired = proofOfDelivery ?: true,
        heavyItem = heavyItem,
        persistedDistributionPointType = persistedDistributionPointType,
    )
}

/**
 * True only for the six listed service point types; every other type, and null, gives false.
 */
fun TrackingFlexData.isJalleVanDelivery(): Boolean = when (persistedDistributionPointType) {
    ServicePointType.Pakkeboks,
    ServicePointType.Naerboks,
    ServicePointType.MyBox,
    ServicePointType.Lahiboksi,
    ServicePointType.GenericJalleVan,
    ServicePointType.BigBox,
    -> true

    else -> false
}

/**
 * A null receiver is allowed and gives false, so callers can pass missing flex data directly.
 * Otherwise the item must be neither collected nor returned.
 */
fun TrackingFlexData?.isFlexSelectable(isCollected: Boolean, isReturned: Boolean) =
    this != null && !isCollected && !isReturned
