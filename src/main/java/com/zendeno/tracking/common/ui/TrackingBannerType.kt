/*
 * Four kinds of tracking banner the UI can tell apart.
 */
package com.zendeno.tracking.common.ui

enum class TrackingBannerType {
    Notice,
    Warning,
    WarningSharp,
    Announcement,
}
