/*
 * Pairs an additional service code with its name.
 */
package app.tracking.details

data class AdditionalService(val code: String, val name: String)
