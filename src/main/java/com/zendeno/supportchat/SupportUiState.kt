/*
 * Immutable holder whose two fields default to null when omitted.
 */
package com.zendeno.supportchat

data class SupportUiState(
    val showSelectTracking: ShowSelectTracking? = null,
    val dialogData: DialogData? = null,
)
