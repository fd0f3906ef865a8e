/*
 * Maps the colour names the screens use onto roles of the ZendeNo semantic palette, and exposes
 * the result through a composition local. AppColors stores only the SemanticColors it wraps: every
 * name is a getter that reads a role from it on each access, so whether the colours are light or
 * dark depends only on which palette is passed in. Many names share one role; for example, error,
 * destructive, errorIcon and alertColor all read contentAlert. When no AppTheme is above a
 * composable, LocalAppColors gives the light palette. The alias locals below are the same key, so
 * one provider covers all of them.
 */
package designsystem

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.zendeno.ui.compose.LightThemeColors
import com.zendeno.ui.compose.SemanticColors

/**
 * The colour names the design-system screens use, each mapped onto a role of the ZendeNo
 * [SemanticColors]; light or dark follows the semantic colours it is built from.
 */
@Immutable
class AppColors(val semantic: SemanticColors) {
    /**
     * Getters, not stored values: changing semantic roles are seen on the next read, and the class
     * keeps no colour of its own.
     */
    val accent: Color get() = semantic.contentAccent
    val alertIcon: Color get() = semantic.contentAlert
    val alertIconBackground: Color get() = semantic.backgroundAlert
    val background: Color get() = semantic.backgroundPrimary
    val backgroundSurfacePrimary: Color get() = semantic.surfacePrimary
    val barInactive: Color get() = semantic.surfaceInactive
    val barTrack: Color get() = semantic.surfaceTertiary
    val bodyText: Color get() = semantic.contentSecondary
    /**
     * border uses dividerOnSurface, while divider and bubbleBorder use dividerPrimary; switching
     * between them changes line colour on elevated surfaces.
     */
    val border: Color get() = semantic.dividerOnSurface
    val bubbleBackground: Color get() = semantic.surfaceSecondary
    val bubbleBorder: Color get() = semantic.dividerPrimary
    val buttonText: Color get() = semantic.buttonPrimaryLabel
    val contentDisabled: Color get() = semantic.contentQuaternary
    val contentPrimary: Color get() = semantic.contentPrimary
    val cursor: Color get() = semantic.contentAccent
    val descriptionBackground: Color get() = semantic.surfaceTertiary
    val destructive: Color get() = semantic.contentAlert
    val divider: Color get() = semantic.dividerPrimary
    val errorIcon: Color get() = semantic.contentAlert
    val errorText: Color get() = semantic.contentAlert
    val fontTextError: Color get() = semantic.contentAlert
    val fontTextPrimary: Color get() = semantic.contentPrimary
    val highlight: Color get() = semantic.contentAccent
    val iconBackground: Color get() = semantic.surfaceSecondary
    val iconColorError: Color get() = semantic.contentAlert
    val iconColorGeneric: Color get() = semantic.contentAccent
    val iconPrimary: Color get() = semantic.contentAccent
    val iconSecondary: Color get() = semantic.contentSecondary
    val iconTint: Color get() = semantic.contentAccent
    val infoBackground: Color get() = semantic.surfaceSecondary
    val infoIcon: Color get() = semantic.contentAccent
    /**
     * This is the content role meant for secondary surfaces, which matches infoBackground's
     * surfaceSecondary.
     */
    val infoText: Color get() = semantic.contentOnSecondarySurface
    val inputBackground: Color get() = semantic.searchBackground
    val inputText: Color get() = semantic.contentPrimary
    val placeholder: Color get() = semantic.contentPlaceholder
    val positive: Color get() = semantic.contentPositive
    val priceText: Color get() = semantic.contentPrimary
    /**
     * primary is the accent colour, but primaryColor and primaryContent are contentPrimary; the
     * similar names do not share a role.
     */
    val primary: Color get() = semantic.contentAccent
    val primaryContent: Color get() = semantic.contentPrimary
    val primaryColor: Color get() = semantic.contentPrimary
    val secondaryColor: Color get() = semantic.contentSecondary
    val screenBackground: Color get() = semantic.backgroundPrimary
    val searchBackground: Color get() = semantic.searchBackground
    val secondaryText: Color get() = semantic.contentSecondary
    /**
     * The same filterActive role as selectedContainer, so a selected filter and a selected
     * container look alike.
     */
    val selected: Color get() = semantic.filterActive
    val statusBar: Color get() = semantic.backgroundPrimary
    val surface: Color get() = semantic.surfaceElevated
    val surfaceColor: Color get() = semantic.surfaceElevated
    val surfaceSecondary: Color get() = semantic.surfaceSecondary
    val surfaceTertiary: Color get() = semantic.surfaceTertiary
    val swatch35: Color get() = semantic.dividerPrimary
    val textColor: Color get() = semantic.contentPrimary
    val textDefault: Color get() = semantic.contentPrimary
    val textEmphasis: Color get() = semantic.contentAccent
    val textHint: Color get() = semantic.contentPlaceholder
    val textMuted: Color get() = semantic.contentTertiary
    val textPrimary: Color get() = semantic.contentPrimary
    val textSecondary: Color get() = semantic.contentSecondary
    val textSubtle: Color get() = semantic.contentTertiary
    val titleColor: Color get() = semantic.contentPrimary
    val titleColorError: Color get() = semantic.contentAlert
    val titleColorGeneric: Color get() = semantic.contentPrimary
    val titleText: Color get() = semantic.contentPrimary
    val toolbarBackground: Color get() = semantic.surfacePrimary
    val topBarBackground: Color get() = semantic.surfacePrimary
    /**
     * This is the content role for primary surfaces, paired with topBarBackground's
     * surfacePrimary.
     */
    val topBarContent: Color get() = semantic.contentOnPrimarySurface
    // Names the app.ui.compose components read (02a03).
    val error: Color get() = semantic.contentAlert
    val textTertiary: Color get() = semantic.contentTertiary
    val link: Color get() = semantic.contentAccent
    val ripple: Color get() = semantic.contentAccent
    val outlineVariant: Color get() = semantic.dividerPrimary
    val outline: Color get() = semantic.dividerOnSurface
    val greyIcon: Color get() = semantic.contentSecondary
    val modalIcon: Color get() = semantic.contentOnModalPrimary
    val background3: Color get() = semantic.surfaceTertiary
    val selectedContainer: Color get() = semantic.filterActive
    /**
     * Content drawn on the filterActive container of selectedContainer.
     */
    val selectedContent: Color get() = semantic.contentOnPrimarySurface
    val unselectedContainer: Color get() = semantic.surfaceTertiary
    val unselectedContent: Color get() = semantic.contentPrimary
    val platelessButtonContent: Color get() = semantic.buttonPlatelessLabel
    val primaryButtonBackground: Color get() = semantic.buttonPrimary
    val primaryButtonContent: Color get() = semantic.buttonPrimaryLabel
    val secondaryButtonBackground: Color get() = semantic.buttonSecondary
    val secondaryButtonContent: Color get() = semantic.buttonSecondaryLabel
    val secondaryButtonOnModalBackground: Color get() = semantic.buttonOnModalSecondary
    /**
     * Only the background changes on modals; the label keeps the regular secondary button role.
     */
    val secondaryButtonOnModalContent: Color get() = semantic.buttonSecondaryLabel
    /**
     * On elevated surfaces, the secondary button background comes from a surface role, not a
     * button role.
     */
    val secondaryButtonOnSurfaceBackground: Color get() = semantic.surfaceSecondaryOnElevated
    val secondaryButtonOnSurfaceContent: Color get() = semantic.buttonSecondaryLabel
    /**
     * The same backgroundModal role as sheetBackground and dialogContainer, so dialogs and sheets
     * share one colour.
     */
    val containerColor: Color get() = semantic.backgroundModal
    val messageColor: Color get() = semantic.contentOnModalSecondary
    val alertColor: Color get() = semantic.contentAlert
    val buttonColor: Color get() = semantic.buttonPlatelessLabel
    val sheetBackground: Color get() = semantic.backgroundModal
    /** Dimmed backdrop behind dialogs and sheets. */
    val scrim: Color get() = Color(0x99000000)
    // Material-style names the app.contact and support screens read (sx).
    val onSurface: Color get() = semantic.contentPrimary
    /**
     * Material-style on-colours are mapped to the content roles: onSurface is contentPrimary and
     * onSurfaceVariant is contentSecondary.
     */
    val onSurfaceVariant: Color get() = semantic.contentSecondary
    val actionText: Color get() = semantic.contentAccent
    val dialogContainer: Color get() = semantic.backgroundModal
    val criticalWarningBackground: Color get() = semantic.backgroundAlert
    val bannerBackground: Color get() = semantic.surfaceSecondary
    val textLink: Color get() = semantic.contentAccent
    val primaryText: Color get() = semantic.contentPrimary
}

/** The design-system colours of the current theme; [AppTheme] provides them, light where unset. */
val LocalAppColors: ProvidableCompositionLocal<AppColors> = staticCompositionLocalOf { AppColors(LightThemeColors) }

/** The same composition local as [LocalAppColors], under the other names screens import. */
val LocalColors: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
/**
 * Each alias is a getter that returns the LocalAppColors object itself, not a second local. A
 * value provided for LocalAppColors, as AppTheme does, is read through any of these names, and
 * providing through one of them also provides for all.
 */
val LocalThemeColors: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
val LocalPostNordColors: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
val AppColorsLocal: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
val schemeLazy: ProvidableCompositionLocal<AppColors> get() = LocalAppColors
