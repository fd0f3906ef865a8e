/*
 * Defines two font families and turns them into text styles: a Material Typography built on the
 * four-weight family, and two internal builders that make a TextStyle from the caller's size, line
 * height and weight. One builder uses each family.
 */
package com.zendeno.ui.compose

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * Each weight maps to its own font resource, so a style asking for Light, Normal, Medium or Bold
 * gets the matching file.
 */
private val zendeNoFontFamily = FontFamily(
    Font(R.font.postnordsanslight, FontWeight.Light),
    Font(R.font.postnordsansregular, FontWeight.Normal),
    Font(R.font.postnordsansmedium, FontWeight.Medium),
    Font(R.font.postnordsansbold, FontWeight.Bold)
)

/**
 * Only a Light font is registered, so every weight passed to handleeTextStyle is served from this
 * one file.
 */
private val handleeFontFamily =
    FontFamily(
        Font(com.zendeno.common.views.R.font.handlee, FontWeight.Light)
    )

/**
 * Only the default family is overridden, so every Material text style keeps its default size and
 * weight but renders in the ZendeNo fonts.
 */
val zendeNoTypography = Typography(
    defaultFontFamily = zendeNoFontFamily
)

/**
 * Unlike zendeNoTextStyle, this builder also sets letter spacing.
 */
internal fun handleeTextStyle(
    fontSize: TextUnit,
    lineHeight: TextUnit,
    fontWeight: FontWeight,
    letterSpacing: TextUnit
) =
    TextStyle(
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = handleeFontFamily,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight
    )

/**
 * Letter spacing is left unspecified here, so it falls back to whatever the style is merged with.
 */
internal fun zendeNoTextStyle(fontSize: TextUnit, lineHeight: TextUnit, fontWeight: FontWeight) = TextStyle(
    fontSize = fontSize,
    fontWeight = fontWeight,
    fontFamily = zendeNoFontFamily,
    lineHeight = lineHeight
)
