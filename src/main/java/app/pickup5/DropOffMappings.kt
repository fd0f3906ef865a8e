/*
 * Extension functions that turn a tracking details item into analytics events and into drop-off
 * request data, and translate box reservation modes and learn-more tracking actions into other
 * enum types; each function stands alone with no shared state.
 */
package app.pickup5

import app.analytics2.TrackingAnalytics
import app.directions2.toGrams
import app.tracking.analytics.toAnalyticsDirection
import app.tracking.details.TrackingDetailsItem
import app.tracking3.TrackingAction
import app.tutorial.TutorialType
import com.zendeno.common.data.BoxReservationMode
import com.zendeno.data.DropOffData
import com.zendeno.data.ItemId
import vallelor.SydaTixMode

fun TrackingDetailsItem.trackStatusChange(checked: Boolean) {
    TrackingAnalytics.trackArchive(
        checked = checked,
        direction = this.direction.toAnalyticsDirection(),
        serviceCode = this.serviceCode,
        product = this.analyticsData.product
    )
}

internal fun TrackingDetailsItem.trackDelivery() {
    TrackingAnalytics.trackRemove(
        direction = this.direction.toAnalyticsDirection(),
        serviceCode = this.serviceCode,
        product = this.analyticsData.product,
    )
}

/**
 * Each dimension is converted to centimetres and the weight to grams, then cut to Int; a missing
 * measurement stays null rather than turning into 0, so the request can tell unknown from zero.
 */
internal fun TrackingDetailsItem.toDropOffData(mode: DropOffData.Mode): DropOffData {
    return DropOffData(
        itemId = ItemId(this.itemId),
        length = this.length?.toCentimeters()?.toInt(),
        width = this.width?.toCentimeters()?.toInt(),
        height = this.height?.toCentimeters()?.toInt(),
        weight = this.weight?.toGrams()?.toInt(),
        mode = mode,
        returnCodeType = this.returnCodeType,
    )
}

/**
 * The when has no else branch, so a new BoxReservationMode value stops compilation here until it
 * is mapped.
 */
internal fun BoxReservationMode.toReservationType() = when (this) {
    BoxReservationMode.Return -> SydaTixMode.DropOffReturn
    BoxReservationMode.Send -> SydaTixMode.DropOffSend
}

/**
 * Only the three learn-more actions have a tutorial; any other action throws
 * IllegalArgumentException, so callers must pass only those.
 */
internal fun TrackingAction.toBoxType(): TutorialType {
    return when (this) {
        TrackingAction.NaerboksLearnMore -> TutorialType.Naerboks
        TrackingAction.LahiboksiLearnMore -> TutorialType.Lahiboksi
        TrackingAction.MyBoxLearnMore -> TutorialType.MyBox
        else -> throw IllegalArgumentException("Tracking action doesn't map to any sydatix type")
    }
}
