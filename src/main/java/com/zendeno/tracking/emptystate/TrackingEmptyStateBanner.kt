/*
 * Models a banner shown on the empty tracking screen. Being sealed lets callers match every banner
 * kind exhaustively, and Profile is the one subtype here.
 */
package com.zendeno.tracking.emptystate

import androidx.compose.runtime.internal.StabilityInferred
import com.zendeno.tracking.common.ui.TrackingBannerType

@StabilityInferred(parameters = 0)
sealed class TrackingEmptyStateBanner {

    abstract val title: String
    abstract val message: String
    abstract val bannerType: TrackingBannerType
    abstract val isDismissable: Boolean
    /**
     * This defaults to null, and Profile does not override it, so profile banners never carry a
     * URL.
     */
    open val url: String? = null
    abstract val hasClickAction: Boolean

    data class Profile(
        override val title: String,
        override val message: String,
        override val bannerType: TrackingBannerType,
        override val isDismissable: Boolean,
        override val hasClickAction: Boolean,
    ) : TrackingEmptyStateBanner()
}
