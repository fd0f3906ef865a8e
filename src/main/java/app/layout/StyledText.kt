/*
 * Two-case text model: plain, or bold-tagged text rendered through primaryText.
 */
package app.layout

sealed class StyledText {
    data class PlainText(val text: String) : StyledText()
    data class BoldTags(val text: String) : StyledText()
}
