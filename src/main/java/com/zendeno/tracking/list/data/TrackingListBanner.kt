/*
 * Defines the tracking list's banners as a sealed hierarchy. Its only subtype, ProfileBanner,
 * holds display text and flags. A companion invoke lets callers write ProfileBanner(context) to
 * build one from translated string resources.
 */
package com.zendeno.tracking.list.data

import android.content.Context
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.ui.TrackingBannerType

sealed class TrackingListBanner {
    abstract val title: String
    abstract val message: String
    abstract val bannerType: TrackingBannerType
    abstract val isDismissable: Boolean
    abstract val hasClickAction: Boolean
    /**
     * Defaults to null, and ProfileBanner does not override it, so a ProfileBanner's url is always
     * null.
     */
    open val url: String? = null

    data class ProfileBanner(
        override val title: String,
        override val message: String,
        override val bannerType: TrackingBannerType,
        override val isDismissable: Boolean,
        override val hasClickAction: Boolean,
    ) : TrackingListBanner() {

        companion object {
            /**
             * Returns the TrackingListBanner supertype and sets fixed values: Notice type,
             * dismissable and clickable.
             */
            operator fun invoke(context: Context): TrackingListBanner {
                return ProfileBanner(
                    title = context.getString(R.string.profile_addParcelsAutoHeader_label),
                    message = context.getString(R.string.dialog_addParcelsAutoHeader_text),
                    bannerType = TrackingBannerType.Notice,
                    isDismissable = true,
                    hasClickAction = true
                )
            }
        }
    }
}
