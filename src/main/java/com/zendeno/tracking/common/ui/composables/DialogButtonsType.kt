/*
 * Two-value enum naming dialog button kinds: Standard and Delegates.
 */
package com.zendeno.tracking.common.ui.composables

enum class DialogButtonsType {
    Standard,
    Delegates
}
