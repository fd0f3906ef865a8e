package app.payment.compose

import androidx.compose.ui.graphics.Color

// Box to hold the results of formatValidUntil
data class ValidUntilData(
    val infoTagColor: Color,
    val infoTagText: String,
)
