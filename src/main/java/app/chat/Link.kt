/*
 * A URL located inside a piece of text, with its start and end positions.
 */
package app.chat

data class Link(
    val url: String,
    val start: Int,
    val end: Int,
)
