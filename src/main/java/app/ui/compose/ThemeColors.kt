/*
 * Defines raw color values and two AppColors instances, lightScheme and darkScheme, and exposes
 * the current scheme to composables through a static composition local that falls back to
 * lightScheme. The schemes draw on the swatches, on Color.h() and Color.a(), and on a few inline
 * colors. Each scheme fills AppColors first by position and then by parameter name. Both lists
 * therefore follow the same constructor order slot by slot.
 */
package app.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Each swatch is created once and shared by reference between both schemes, so editing one
 * recolors every slot that names it. Hex literals beyond Int range are Long and use Color(Long),
 * while this one fits Int and uses Color(Int). Both overloads read the same 0xAARRGGBB layout.
 */
private val Swatch01 = Color(0x66000000)
/**
 * Fills darkScheme's third positional slot, where lightScheme puts Swatch01.
 */
private val Swatch02 = Color(0x99000000)
private val Swatch03 = Color(0xFFEFFBFF)
private val Swatch04 = Color(0xFFE0F8FF)
private val Swatch05 = Color(0xFFB7EBFC)
private val Swatch06 = Color(0xFF8EDDF9)
private val Swatch07 = Color(0x808EDDF9)
private val Swatch08 = Color(0xFF32B6E2)
private val Swatch09 = Color(0xFF00A0D6)
private val Swatch10 = Color(0xFF028AC0)
private val Swatch11 = Color(0xFF007DB8)
private val Swatch12 = Color(0xFF005D92)
private val Swatch13 = Color(0x4D005D92)
private val Swatch14 = Color(0xFF0D3562)
private val Swatch15 = Color(0xFF0D234B)
private val Swatch16 = Color(0xFFFDEFEE)
private val Swatch17 = Color(0xFFFDE0DF)
private val Swatch18 = Color(0xFFFBC2C1)
private val Swatch19 = Color(0xFFF06365)
private val Swatch20 = Color(0xFFE5474C)
private val Swatch21 = Color(0xFF9B1C2E)
private val Swatch22 = Color(0xFF500715)
private val Swatch23 = Color(0xFFE8F9EF)
private val Swatch24 = Color(0xFFBEE9CE)
private val Swatch25 = Color(0xFFA5E0BB)
private val Swatch26 = Color(0xFF5EC584)
private val Swatch27 = Color(0xFF0AA85C)
private val Swatch28 = Color(0xFF08874A)
private val Swatch29 = Color(0xFF005E41)
private val Swatch30 = Color(0xFF002F24)
private val Swatch31 = Color(0x80E5E5E5)
private val Swatch32 = Color(0xFFF8F8F8)
private val Swatch33 = Color(0xFFF2F2F2)
private val Swatch34 = Color(0x4DF2F2F2)
/**
 * The only swatch without private, so other files can read it directly; lightScheme also uses it
 * twice among its positional arguments.
 */
val Swatch35 = Color(0xFFE5E5E5)
private val Swatch36 = Color(0xFFCBCBCB)
private val Swatch37 = Color(0xFFB2B2B2)
private val Swatch38 = Color(0xFF999999)
private val Swatch39 = Color(0xFF767676)
private val Swatch40 = Color(0xFF666666)
private val Swatch41 = Color(0xFF4C4C4C)
private val Swatch42 = Color(0xFF343434)
private val Swatch43 = Color(0xFF2A2A2A)
private val Swatch44 = Color(0xFF1D1D1D)
private val Swatch45 = Color(0xFF0E0E0E)
private val Swatch46 = Color(0xFFFFF1E3)
private val Swatch47 = Color(0xFFFFDDC3)
private val Swatch48 = Color(0xFFFFC8A3)
private val Swatch49 = Color(0xFFF89142)
private val Swatch50 = Color(0xFFED7123)
private val Swatch51 = Color(0xFF99290A)
private val Swatch52 = Color(0xFFCC4E00)
private val Swatch53 = Color(0xFF4F1600)
/**
 * Appears only in darkScheme, as its twenty-fifth positional argument, where lightScheme uses
 * Swatch55.
 */
private val Swatch54 = Color(0xFFF93B3B)
private val Swatch55 = Color(0xFFCC1414)
/**
 * Fills gxPrimaryContainerHigh in lightScheme, while darkScheme uses Swatch57 there. Both schemes
 * also place this swatch at the same two positional slots, the thirtieth and thirty-sixth.
 */
private val Swatch56 = Color(0xCCFFFFFF)
private val Swatch57 = Color(0xB3000000)

/**
 * Unnamed arguments bind to AppColors parameters strictly by order: the first is Color.h(), the
 * third is Swatch01, and the fifth entry of row three, the twenty-fifth argument, is Swatch55.
 * Inserting or removing a constructor parameter ahead of them shifts every later value into a
 * different slot, with no compile error where the shifted parameters share the Color type. The
 * named gx arguments that follow may appear in any order.
 */
val lightScheme: AppColors = AppColors(
    Color.h(), Swatch15, Swatch01, Swatch36, Swatch12, Swatch12, Swatch04, Swatch05, Swatch04, Swatch32,
    Swatch32, Swatch03, Swatch23, Swatch16, Swatch33, Color.h(), Color.h(), Color.a(), Swatch40, Swatch38,
    Swatch39, Swatch36, Swatch12, Swatch28, Swatch55, Swatch52, Swatch51, Swatch11, Color.h(), Swatch56,
    Swatch14, Swatch12, Color.h(), Swatch04, Swatch12, Swatch56, Swatch12, Color.h(), Swatch14, Swatch33,
    Swatch12, Swatch13, Swatch36, Swatch12, Swatch14, Color.h(), Swatch15, Swatch31, Swatch12, Swatch36,
    Swatch14, Swatch15, Color.h(), Swatch15, Color.h(), Swatch36, Swatch12, Swatch33, Color.h(), Swatch12,
    Swatch14, Swatch12, Color.h(), Swatch33, Swatch12, Color.h(), Swatch14, Swatch14, Color.h(), Color.h(),
    Swatch12, Color.h(), Color.h(), Color.h(), Swatch32, Swatch40, Color.a(), Swatch35, Swatch35, Swatch44,
    gxOnSurfaceLow = Swatch08,
    gxSurfaceContainerHigh = Color.a(),
    gxSurfaceTint = Color.h(),
    gxOnSurface = Color.h(),
    gxOnSecondaryFixedVariant = Color(0xFFF2F3F4),
    gxTertiaryContainer = Color.h(),
    gxCustomGradientStart = Color.h(),
    gxTertiaryFixed = Swatch04,
    gxOnSecondaryContainer = Swatch08,
    gxOnSecondary = Color.h(),
    gxOnSurfaceVariant = Swatch12,
    gxOnTertiaryContainer = Swatch12,
    gxInverseOnSurface = Swatch14,
    gxSurfaceVariant = Swatch28,
    gxOutline = Swatch23,
    gxSurfaceBright = Swatch11,
    gxOnError = Swatch04,
    gxSecondary = Swatch52,
    gxTertiary = Swatch46,
    gxInverseSurface = Swatch55,
    gxSurfaceContainerLow = Swatch12,
    gxError = Swatch40,
    gxAccent = Swatch15,
    gxTertiaryFixedVariant = Swatch12,
    gxStatusBg = Swatch04,
    gxSurfaceDim = Swatch33,
    gxPrimaryContainerHighest = Swatch16,
    gxPrimaryContainerHigh = Swatch56,
    gxOnPrimaryFixedVariant = Swatch19,
    gxPrimaryContainerLowest = Swatch12,
    gxPrimaryContainerLow = Swatch50,
    gxSecondaryContainer = Swatch46,
    gxOnPrimaryContainer = Swatch09,
    gxPrimaryFixedDim = Swatch12,
    gxPrimaryFixed = Swatch07,
)

/**
 * Mirrors lightScheme slot for slot, so the Nth argument here is the dark counterpart of the Nth
 * one there. Some slots match: gxOnSurfaceLow is Swatch08 and gxAccent is Swatch15 in both
 * schemes.
 */
val darkScheme: AppColors = AppColors(
    Color.a(), Swatch44, Swatch02, Swatch38, Swatch41, Swatch44, Swatch44, Swatch45, Swatch43, Swatch44,
    Swatch43, Swatch45, Swatch44, Swatch44, Swatch44, Swatch44, Swatch43, Color.h(), Swatch38, Swatch39,
    Swatch39, Swatch41, Swatch08, Swatch26, Swatch54, Swatch49, Swatch49, Swatch08, Color.h(), Swatch56,
    Swatch33, Swatch33, Color.h(), Swatch37, Swatch40, Swatch56, Swatch14, Color.h(), Swatch15, Swatch44,
    Swatch33, Swatch34, Swatch45, Swatch08, Swatch43, Swatch33, Swatch41, Swatch43, Swatch33, Swatch45,
    Swatch42, Swatch45, Color.h(), Swatch44, Swatch43, Swatch42, Color.h(), Swatch44, Swatch42, Swatch41,
    Swatch42, Color.h(), Color.a(), Swatch44, Swatch33, Color.h(), Swatch44, Swatch42, Swatch33, Color.h(),
    Swatch44, Swatch38, Color.h(), Swatch43, Swatch43, Swatch38, Color.h(), Swatch43, Swatch41, Swatch42,
    gxOnSurfaceLow = Swatch08,
    gxSurfaceContainerHigh = Color.h(),
    gxSurfaceTint = Color.a(),
    gxOnSurface = Color.a(),
    gxOnSecondaryFixedVariant = Color(0xFF1A2536),
    gxTertiaryContainer = Color.h(),
    gxCustomGradientStart = Swatch41,
    gxTertiaryFixed = Swatch14,
    gxOnSecondaryContainer = Swatch08,
    gxOnSecondary = Color.h(),
    gxOnSurfaceVariant = Swatch41,
    gxOnTertiaryContainer = Swatch12,
    gxInverseOnSurface = Swatch42,
    gxSurfaceVariant = Swatch26,
    gxOutline = Swatch44,
    gxSurfaceBright = Swatch08,
    gxOnError = Swatch44,
    gxSecondary = Swatch49,
    gxTertiary = Swatch44,
    gxInverseSurface = Swatch19,
    gxSurfaceContainerLow = Swatch05,
    gxError = Swatch38,
    gxAccent = Swatch15,
    gxTertiaryFixedVariant = Swatch42,
    gxStatusBg = Swatch14,
    gxSurfaceDim = Swatch45,
    gxPrimaryContainerHighest = Swatch43,
    gxPrimaryContainerHigh = Swatch57,
    gxOnPrimaryFixedVariant = Swatch19,
    gxPrimaryContainerLowest = Swatch12,
    gxPrimaryContainerLow = Swatch50,
    gxSecondaryContainer = Swatch44,
    gxOnPrimaryContainer = Swatch10,
    gxPrimaryFixedDim = Swatch12,
    gxPrimaryFixed = Swatch07,
)

/** Composition local for the current app colors; defaults to [lightScheme]. */
val schemeLazy: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { lightScheme }
