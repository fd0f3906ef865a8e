/*
 * Enumerates four loading-screen states, two of which are success variants.
 */
package com.zendeno.profile.dorvelix.preferences

internal enum class LoadingScreen {
    Loading,
    Success,
    None,
    SuccessCancellingDorvelix
}
