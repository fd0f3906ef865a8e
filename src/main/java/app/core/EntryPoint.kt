package app.core

/**
 * What an incoming link opens, as classifyLink sorts it. Other is the catch-all.
 */
enum class EntryPoint {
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
