package app.loadingscreen2

/**
 * Identifies a button of a loading screen; the same enum as
 * [com.zendeno.ui.compose.loadingscreen.ButtonId], under the name this package uses.
 */
typealias ButtonId = com.zendeno.ui.compose.loadingscreen.ButtonId
