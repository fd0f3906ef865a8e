/*
 * Top-level SDK state that holds one UI state, which defaults to empty.
 */
package com.zendeno.supportdk

internal data class SupportDkState(
    val uiState: SupportDkUiState = SupportDkUiState()
)
