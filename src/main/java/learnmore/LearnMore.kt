/*
 * Holds a heading, body text and nested sub-headings with optional bullet lines.
 */
package learnmore

data class LearnMore(
    val heading: String,
    val body: String,
    val subData: List<SubHeading>,
    ) {
    data class SubHeading(
        val heading: String,
        val body: String?,
        val bulletBody: List<String>? = null,
        )
}
