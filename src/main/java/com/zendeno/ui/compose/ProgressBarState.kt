/*
 * Declares three plain enum values that carry no properties or behavior of their own.
 */
package com.zendeno.ui.compose

enum class ProgressBarState {
    Loading,
    Check,
    Cross
}
