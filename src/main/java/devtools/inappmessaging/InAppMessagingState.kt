/*
 * Holds one flag, off by default, for showing all previews.
 */
package devtools.inappmessaging

data class InAppMessagingState(val showAllPreviews: Boolean = false)
