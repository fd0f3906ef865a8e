/*
 * Immutable state of the tracking list screen. Every field has a default, so a new instance means
 * loading, with empty lists, the default theme and Sweden.
 */
package app.shipments.list

import app.config3.FeatureToggles
import app.config3.MessagingConfig
import app.core.SupportedCountry
import app.tracking.state.EditMode
import ui.Theme

/**
 * Because this is a data class, any field can be changed through copy() while the other values are
 * kept.
 */
internal data class TrackingListViewState(
    val isLoading: Boolean = true,
    val banners: List<Any> = listOf(),
    val inAppMessagingBanners: List<Any> = listOf(),
    val prompts: List<Any> = listOf(),
    val shipments: List<Any> = listOf(),
    val liveTrackingsMap: Map<Any, Any> = emptyMap(),
    val appTheme: Theme = Theme.DEFAULT,
    val edit: EditMode = EditMode(),
    val deliveryImageEnabled: Boolean = false,
    val jalleVanConfig: MessagingConfig? = null,
    val dkSysaLorEnabled: Boolean = false,
    val zendeNoCountry: SupportedCountry = SupportedCountry.Sweden,
    val isUserLoggedIn: Boolean = false,
    val featureToggles: FeatureToggles? = null,
)
