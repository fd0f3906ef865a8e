/*
 * Declares thirteen link kinds as plain constants with no fields or behaviour.
 */
package com.zendeno.common.utils

enum class LinkType {
    ShareKeskoSP,
    ShipmentWithoutPToken,
    Id,
    Redirect,
    TrackingPortal,
    Tracking,
    Dev,
    Flex,
    Diagnostics,
    Customs,
    FindJalleVan,
    FindPostbox,
    Other,
}
