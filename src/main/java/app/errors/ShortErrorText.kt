/*
 * Serializable holder for a list of per-language error text translations.
 */
package app.errors

import kotlinx.serialization.Serializable

@Serializable
data class ShortErrorText(
    val textTranslations: List<TextTranslation>
)
