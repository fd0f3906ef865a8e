/*
 * Closed set of top-margin kinds, each carrying an Int. None fixes the margin at 0.
 */
package app.ui.compose

private sealed class TopMargin(open val marginTop: Int) {
	object None : TopMargin(0)

	data class Centered(override val marginTop: Int) : TopMargin(marginTop)

	data class Final(override val marginTop: Int) : TopMargin(marginTop)
}
