/*
 * Learn-more events: a dismissal, or showing a subtitle at a position.
 */
package learnmore

sealed class LearnMoreEvent {
    object Dismiss: LearnMoreEvent()

    data class ShowSubtitleAt(val position: Int): LearnMoreEvent()

}
