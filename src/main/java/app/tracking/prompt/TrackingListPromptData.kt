/*
 * Holds the type, title, description, drawable icon, button labels and optional link title and URL
 * of one tracking-list prompt.
 */
package app.tracking.prompt

import androidx.annotation.DrawableRes

data class TrackingListPromptData(
    val type: PromptType,
    val title: String,
    val description: String,
    @DrawableRes
    val iconRes: Int,
    val iconHighlighted: Boolean = false,
    val primaryButtonLabel: String,
    val secondaryButtonLabel: String = "",
    val linkTitle: String ? = null,
    val url: String? = null,
)
