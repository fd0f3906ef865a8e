/*
 * Holds an additional service as a required code and an optional display name.
 */
package app.tracking3

data class AdditionalService(val code: String, val name: String?)
