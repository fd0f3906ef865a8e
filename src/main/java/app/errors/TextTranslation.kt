/*
 * Serializable pair of a language and the text translated into it.
 */
package app.errors

import kotlinx.serialization.Serializable

@Serializable
data class TextTranslation(
    val language: String,
    val translatedText: String
)
