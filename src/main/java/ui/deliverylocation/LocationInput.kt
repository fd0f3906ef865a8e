/*
 * Distinguishes having no location from holding a text value, which defaults to empty.
 */
package ui.deliverylocation

sealed class LocationInput {
  object Empty : LocationInput()
  data class Input(val input: String = "") : LocationInput()
}
