/*
 * Serializable error message carried as a list of per-language text translations.
 */
package app.errors

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendeno.flex.network.ErrorText")
data class ErrorText(val textTranslations: List<TextTranslation>)
