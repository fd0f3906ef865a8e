/*
 * Removes every "\n" from a string and leaves "\r" characters in place.
 */
package app.validation2

fun String.stripNewlines(): String = replace("\n", "")
