package app.jallevan.analytics

import com.zendeno.common.data.BoxReservationSize
import com.zendeno.sydatix.common.analytics.SydaTixErrorAnalytics

/**
 * The parcel-box problems reported with a JalleVan error event; the same kinds, with the same
 * logged strings, as the box-opening errors of SydaTix.
 */
typealias TechnicalIssueType = SydaTixErrorAnalytics

/** The value logged as "type" for a compartment size (its name in snake_case, as SydaTix logs sizes). */
internal fun typeName(size: BoxReservationSize): String =
    when (size) {
        BoxReservationSize.ExtraSmall -> "extra_small"
        BoxReservationSize.Small -> "small"
        BoxReservationSize.SmallSlim -> "small_slim"
        BoxReservationSize.Medium -> "medium"
        BoxReservationSize.MediumSlim -> "medium_slim"
        BoxReservationSize.Large -> "large"
        BoxReservationSize.ExtraLarge -> "extra_large"
        BoxReservationSize.Mix -> "mix"
    }
