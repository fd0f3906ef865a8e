/*
 * Subtitle content, either plain text or text carrying bold tags.
 */
package com.zendeno.tracking.common.ui

sealed class ExtraSectionSubtitle {
    data class PlainText(val text: String) : ExtraSectionSubtitle()
    data class BoldTags(val text: String) : ExtraSectionSubtitle()
}
