/*
 * Extension functions here build a TrackingJalraVexData for a return flow and derive its UI pieces
 * from it: status text, footer actions, subtitle, section title, confirm header and how-it-works
 * links. createJalraVex builds the data only when its gating flags allow, and keeps the from/to
 * window only as a pair. Every getter except getFooterItems checks first for a booked window,
 * meaning both from and to are non-null, and lets it win over selectionMode. Strings are resolved
 * through the Context passed in.
 */
package app.tracking3

import android.content.Context
import android.net.Uri
import app.core.DateFormats
import app.core.SupportedCountry
import app.delivery2.SelectionMode
import app.di.Direction
import app.layout.HighlightedText
import app.resources2.StringIds
import app.time.Timestamp
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

/**
 * Text appears only with a booked window: Change mode picks the "can make changes" string and any
 * other mode the "can not" one. Without a window the result is null.
 */
internal fun TrackingJalraVexData.getChangeStatusText(context: Context): String? =
    if (from != null && to != null && selectionMode == ReturnStep.Change) {
        context.getString(StringIds.tracking_details_return_pickup_can_make_changes)
    } else if (from != null && to != null) {
        context.getString(StringIds.tracking_details_return_pickup_can_not_make_changes)
    } else {
        null
    }

/**
 * Returns null when isFindServicePointV2 is false, direction is Incoming, or selectionMode is
 * null. from and to are kept or dropped together, so the getters' "from != null && to != null"
 * checks see a consistent pair. Example: selectedFromTime is set and selectedToTime is null, so
 * both from and to become null.
 */
internal fun createJalraVex(
    isFindServicePointV2: Boolean,
    direction: Direction,
    selectionMode: SelectionMode?,
    selectedFromTime: Timestamp?,
    selectedToTime: Timestamp?,
    sysaLorRequestUri: Uri?,
    country: SupportedCountry,
): TrackingJalraVexData? =
    if (
        isFindServicePointV2 &&
        direction != Direction.Incoming &&
        selectionMode != null
    ) {
        TrackingJalraVexData(
            from = if (selectedFromTime != null && selectedToTime != null) selectedFromTime else null,
            to = if (selectedFromTime != null && selectedToTime != null) selectedToTime else null,
            sysaLorRequestUri = sysaLorRequestUri,
            selectionMode = selectionMode.toReturnStep(),
            country = country,
        )
    } else {
        null
    }

/**
 * The when is exhaustive with no else, so adding a SelectionMode value stops compilation here
 * until it is mapped.
 */
private fun SelectionMode.toReturnStep(): ReturnStep =
    when (this) {
        SelectionMode.None -> ReturnStep.None
        SelectionMode.Select -> ReturnStep.Select
        SelectionMode.Find -> ReturnStep.Find
        SelectionMode.Book -> ReturnStep.Book
        SelectionMode.Change -> ReturnStep.Change
    }

/**
 * Yields at most one action, chosen from selectionMode alone without looking at from/to. None maps
 * to null, which listOfNotNull turns into an empty list.
 */
internal fun TrackingJalraVexData.getFooterItems(
    directDropOffWithFind: Boolean,
): List<TrackingAction> =
    listOfNotNull(
        when (selectionMode) {
            ReturnStep.Select -> TrackingAction.ReturnSelectPickup
            // directDropOffWithFind switches the Find step between the drop-off-location action
            // and the service-point action.
            ReturnStep.Find ->
                if (directDropOffWithFind) {
                    TrackingAction.FindDropOffLocationReturn
                } else {
                    TrackingAction.ReturnFindServicePoint
                }
            ReturnStep.Book -> TrackingAction.ReturnBookPickup
            ReturnStep.Change -> TrackingAction.ReturnChangePickup
            ReturnStep.None -> null
        }
    )

/**
 * With a booked window, returns HTML made of the date, then the bold start–end times. Otherwise
 * the subtitle depends on the step, and Change and None fall through to null.
 */
internal fun TrackingJalraVexData.getSubtitle(
    context: Context,
    isFindServicePointV2: Boolean,
    simplifyH2DropOff: Boolean,
    locale: Locale = Locale.getDefault(),
    deliveryTimeFormatter: DateTimeFormatter = DateFormats.deliveryTimeFormatter,
    shortTimeFormatter: DateTimeFormatter = DateFormats.shortTimeFormatter,
): HighlightedText? {
    // check: from & to exist => book pickup part
    if (from != null && to != null) {
        val date =
            deliveryTimeFormatter.format(from).replaceFirstChar {
                if (it.isLowerCase()) it.titlecase(locale) else it.toString()
            }

        return HighlightedText.HtmlSubtitle(
            String.format(
                "%s <b>%s – %s</b>",
                date,
                shortTimeFormatter.format(from),
                shortTimeFormatter.format(to),
            )
        )
    } else when (selectionMode) {
        // With simplifyH2DropOff, Denmark gets the short drop-off text and every other country the
        // service point text. Without it, one string serves all countries.
        ReturnStep.Find -> {
            return if (simplifyH2DropOff) {
                when (country) {
                    SupportedCountry.Denmark -> HighlightedText.PlainSubtitle(
                        context.getString(StringIds.returns_dropOffLocationShort_text))

                    else -> HighlightedText.PlainSubtitle(
                        context.getString(StringIds.returns_jalleVanServicePoint_text))
                }
            }
            else HighlightedText.PlainSubtitle(context.getString(StringIds.returns_dropOffServicePoint_text))
        }
        // isFindServicePointV2 matters only for Denmark under simplification. When true it selects
        // the shared string; when false it selects the Denmark-specific one.
        ReturnStep.Select -> return when {
            simplifyH2DropOff -> {
                val resId =
                    when(country) {
                        SupportedCountry.Denmark ->
                            if (isFindServicePointV2) {
                                StringIds.returns_homePickUpServicePointJalleVan_text
                            } else {
                                StringIds.returns_dk_homePickUpServicePoint_text
                            }
                        else ->
                            StringIds.returns_homePickUpServicePointJalleVan_text
                    }
                HighlightedText.PlainSubtitle(
                    context.getString(resId)
                )
            }
            else -> HighlightedText.PlainSubtitle(
                context.getString(StringIds.tracking_return_subtitle_title_select)
            )
        }
        ReturnStep.Book ->
            return HighlightedText.PlainSubtitle(
                context.getString(StringIds.tracking_return_subtitle_title_book)
            )

        else -> {}
    }
    return null
}

/**
 * A booked window always wins. Select, Find and Book give the optional-return title, while Change
 * and None without a window give null.
 */
internal fun TrackingJalraVexData.getSectionTitle(context: Context): String? {
    val hasPickupBooking = from != null && to != null
    val hasOptionsToDisplay =
        when (selectionMode) {
            ReturnStep.Select,
            ReturnStep.Find,
            ReturnStep.Book -> true
            ReturnStep.Change,
            ReturnStep.None -> false
        }
    return when {
        hasPickupBooking -> context.getString(StringIds.returns_pickup_label)
        hasOptionsToDisplay -> context.getString(StringIds.tracking_optional_return_title)
        else -> null
    }
}

internal fun TrackingJalraVexData.getConfirmBookingHeader(context: Context): String? =
    if (from != null && to != null) {
        context.getString(StringIds.return_pickup_confirm_booking_header_title)
    } else {
        null
    }

/**
 * Select and Book give one JalraVexHowItWorks link, while Change and None give an empty list.
 */
internal fun TrackingJalraVexData.getHowItWorks(
    directDropOffWithFind: Boolean
): List<TrackingAction> =
    if (from != null && to != null) { // no link, pickup is already booked
        emptyList()
    } else if (selectionMode == ReturnStep.Select || selectionMode == ReturnStep.Book) {
        listOf(TrackingAction.JalraVexHowItWorks)
    } else if (selectionMode == ReturnStep.Find) {
        // takeIf yields null when directDropOffWithFind is false. listOfNotNull then leaves an
        // empty list, which ifEmpty replaces with OptionalReturnHowItWorks.
        val boxReturnLinkList =
            listOfNotNull(
                TrackingAction.BoxReturnHowItWorks.takeIf { directDropOffWithFind },
            )

        boxReturnLinkList.ifEmpty { listOf(TrackingAction.OptionalReturnHowItWorks) }
    } else {
        emptyList()
    }
