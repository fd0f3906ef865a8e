/*
 * Holds the source for which a tracking selection should be shown.
 */
package app.support.chat

data class ShowSelectTracking(val source: ChatOrFaqTarget)
