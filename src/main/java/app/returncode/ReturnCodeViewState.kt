/*
 * Wraps the return code the screen shows; null means no item is selected or loaded yet.
 */
package app.returncode

data class ReturnCodeViewState(
    val returnCodeItem: ReturnCodeItem?,
)
