/*
 * Data holder that wraps a nullable message string for an input error.
 */
package app.ui.compose

data class InputError(
        val message: String?
)
