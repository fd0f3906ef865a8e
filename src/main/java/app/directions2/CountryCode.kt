/*
 * Wraps a country code string in a distinct type that usually compiles to a plain String.
 */
package app.directions2

@JvmInline
value class CountryCode(val code: String)
