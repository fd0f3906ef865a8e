/*
 * Defines the app's colour roles and two sets of values for them. Private palette colours are
 * picked by name into two SemanticColors instances, one for light and one for dark mode.
 * Composables read the active instance from LocalColors instead of naming palette colours.
 * LocalColors is a static composition local whose default is the light set, so code composed
 * outside any provider still gets light colours; localColors is a second name for the same local.
 */
package com.zendeno.ui.compose

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

// Brand palette the semantic roles below are picked from.
private val White = Color(0xFFFFFFFF)
/**
 * Used only for qrCodeText in both themes, so the code stays black on its white background in dark
 * mode too.
 */
private val Black = Color(0xFF000000)
/**
 * Light surfaceSecondary only.
 */
private val Blue50 = Color(0xFFEFFBFF)
/**
 * Light secondary buttons and their modal variant, the on-its-way parcel background and several
 * tinted light surfaces.
 */
private val Blue100 = Color(0xFFE0F8FF)
/**
 * Light contentOnPrimarySurfaceInactive, the dimmed text on the Blue700 primary surface.
 */
private val Blue200 = Color(0xFFB7EBFC)
/**
 * Dark secondary and plateless button labels, and the light snackbar button.
 */
private val Blue300 = Color(0xFF8EDDF9)
/**
 * Dark accent: primary button, contentAccent, surfacePrimary, the pressed background, toggles,
 * tabs and active filters.
 */
private val Blue400 = Color(0xFF32B6E2)
private val Blue500 = Color(0xFF00A0D6)
/**
 * Dark chatMessageSurfacePrimary only; the dark chat button uses Blue400.
 */
private val Blue600 = Color(0xFF007DB8)
/**
 * Light accent, in the same roles Blue400 fills in dark mode. Dark mode uses it only for the
 * snackbar button, which sits on a Grey100 snackbar.
 */
private val Blue700 = Color(0xFF005D92)
/**
 * Dark tinted backgrounds: the on-its-way parcel background, pakkeboksBackground and inactive text
 * on the primary surface.
 */
private val Blue800 = Color(0xFF0D3562)
/**
 * Light primary text, including on modals, tertiary surfaces and search, and the light snackbar
 * background.
 */
private val Blue900 = Color(0xFF0D234B)
/**
 * Light backgroundAlert.
 */
private val Coral50 = Color(0xFFFDEFEE)
/**
 * Light surfaceBannerAlert; dark mode uses Coral900 for both alert backgrounds.
 */
private val Coral100 = Color(0xFFFDE0DF)
/**
 * Dark alert colour for surfaceAlert, contentAlert and stopped parcels; light mode splits these
 * between Coral500 and Coral700.
 */
private val Coral400 = Color(0xFFF06365)
private val Coral500 = Color(0xFFE5474C)
/**
 * Light contentAlert, which is also the error border and message of MultilineTextInputWithLimit,
 * and stopped parcels.
 */
private val Coral700 = Color(0xFF9B1C2E)
private val Coral900 = Color(0xFF500715)
/**
 * Light positive backgrounds: surfacePositive, delivered parcels and sydaTixBackground.
 */
private val Green50 = Color(0xFFE8F9EF)
private val Green200 = Color(0xFFA5E0BB)
/**
 * Dark contentPositive and delivered parcels; light mode uses Green600 for these.
 */
private val Green400 = Color(0xFF5EC584)
private val Green600 = Color(0xFF08874A)
/**
 * Dark delivered-parcel background and sydaTixBackground.
 */
private val Green800 = Color(0xFF005E41)
/**
 * Dark surfacePositive only.
 */
private val Green900 = Color(0xFF002F24)
/**
 * Light backgroundSecondary and surfaceElevatedOnModal.
 */
private val Grey25 = Color(0xFFF8F8F8)
private val Grey50 = Color(0xFFF2F2F2)
/**
 * Light dividers, the inactive surface, locked toggle knobs and the QR border. In dark mode it
 * appears only as the snackbar background.
 */
private val Grey100 = Color(0xFFE5E5E5)
private val Grey200 = Color(0xFFCBCBCB)
private val Grey300 = Color(0xFFB2B2B2)
private val Grey400 = Color(0xFF999999)
private val Grey500 = Color(0xFF767676)
private val Grey600 = Color(0xFF666666)
private val Grey700 = Color(0xFF4C4C4C)
private val Grey800 = Color(0xFF343434)
private val Grey850 = Color(0xFF2A2A2A)
/**
 * Dark modal, elevated, tertiary, secondary and map backgrounds.
 */
private val Grey900 = Color(0xFF1D1D1D)
/**
 * Dark backgroundPrimary, and the dark text on Blue400 surfaces and buttons and on the snackbar.
 */
private val Grey950 = Color(0xFF0E0E0E)
/**
 * Light warning surface and genericJalleVanBackground. Dark mode uses Orange900 for both, while
 * Orange900 is the light text on warning surfaces.
 */
private val Orange50 = Color(0xFFFFF1E3)
private val Orange100 = Color(0xFFFFDDC3)
/**
 * Dark warning colour, shared there by contentWarning and paused and waiting parcels.
 */
private val Orange400 = Color(0xFFF89142)
/**
 * postPersonBoxFront in both themes and light waiting parcels.
 */
private val Orange500 = Color(0xFFED7123)
/**
 * postPersonBoxShadow in both themes, light contentWarning and light paused parcels.
 */
private val Orange700 = Color(0xFFCC4E00)
private val Orange900 = Color(0xFF4F1600)
private val Scrim = Color(0x99000000)

/**
 * The semantic colour roles of the ZendeNo design system. Composables read them from [LocalColors]
 * (provided by [ZendeNoTheme]) instead of naming palette colours, so light and dark mode only differ
 * in which [SemanticColors] instance is provided.
 */
@Immutable
data class SemanticColors(
    val backgroundPrimary: Color,
    val backgroundPrimaryPressed: Color,
    val backgroundSecondary: Color,
    val backgroundModal: Color,
    val backgroundAlert: Color,
    val surfacePrimary: Color,
    val surfaceSecondary: Color,
    val surfaceTertiary: Color,
    val surfaceElevated: Color,
    val surfaceElevatedOnModal: Color,
    val surfaceSecondaryOnElevated: Color,
    val surfaceTertiaryOnElevated: Color,
    val surfaceInactive: Color,
    val surfaceMediumEmphasis: Color,
    val surfaceAlert: Color,
    val surfaceBannerAlert: Color,
    val surfacePositive: Color,
    val surfaceContentWarning: Color,
    val surfaceOstIllustration: Color,
    val contentPrimary: Color,
    val contentSecondary: Color,
    val contentTertiary: Color,
    val contentQuaternary: Color,
    val contentAccent: Color,
    val contentAlert: Color,
    val contentPositive: Color,
    val contentWarning: Color,
    val contentBright: Color,
    val contentPlaceholder: Color,
    val contentOnModalPrimary: Color,
    val contentOnModalSecondary: Color,
    val contentOnModalTertiary: Color,
    val contentOnPrimarySurface: Color,
    val contentOnPrimarySurfaceInactive: Color,
    val contentOnSecondarySurface: Color,
    val contentOnTertiarySurface: Color,
    val contentOnWarningSurface: Color,
    val dividerPrimary: Color,
    val dividerOnSurface: Color,
    val dividerColor: Color,
    val buttonPrimary: Color,
    val buttonPrimaryLabel: Color,
    val buttonSecondary: Color,
    val buttonSecondaryLabel: Color,
    val buttonSecondaryLabelInactive: Color,
    val buttonPlatelessLabel: Color,
    val buttonOnModalSecondary: Color,
    val buttonOstSecondaryOutline: Color,
    val buttonTabActive: Color,
    val buttonTabInactive: Color,
    val buttonOnModalTabActive: Color,
    val buttonOnModalTabInactive: Color,
    val filterActive: Color,
    val searchBackground: Color,
    val searchBackgroundOnSurfaceElevated: Color,
    val searchContentActive: Color,
    val searchContentPlaceholder: Color,
    val toggleTrackActive: Color,
    val toggleTrackOnModalActive: Color,
    val toggleTrackOnModalInactive: Color,
    val toggleKnobInactive: Color,
    val toggleKnobLocked: Color,
    val toggleKnobOnModalActive: Color,
    val toggleKnobOnModalInactive: Color,
    val toggleKnobOnModalLocked: Color,
    val snackbarBackground: Color,
    val snackbarText: Color,
    val snackbarButton: Color,
    val chatMessageButton: Color,
    val chatMessageSurfacePrimary: Color,
    val qrCodeBackground: Color,
    val qrCodeBorder: Color,
    val qrCodeText: Color,
    val mapSurface: Color,
    val htmIllustration: Color,
    val parcelStatusRegistered: Color,
    val parcelStatusOnItsWay: Color,
    val parcelStatusOnItsWayBackground: Color,
    val parcelStatusDelivered: Color,
    val parcelStatusDeliveredBackground: Color,
    val parcelStatusPaused: Color,
    val parcelStatusStopped: Color,
    val parcelStatusWaiting: Color,
    val pakkeboksBackground: Color,
    val sydaTixBackground: Color,
    val genericJalleVanBackground: Color,
    val postPersonBoxFront: Color,
    val postPersonBoxLabel: Color,
    val postPersonBoxShadow: Color,
)

/**
 * Light values, also the fallback of LocalColors. Most roles pair a White or Grey25 background
 * with Blue900 text and Blue700 accents.
 */
val LightThemeColors = SemanticColors(
    backgroundPrimary = White,
    backgroundPrimaryPressed = Blue700,
    backgroundSecondary = Grey25,
    backgroundModal = White,
    backgroundAlert = Coral50,
    surfacePrimary = Blue700,
    surfaceSecondary = Blue50,
    surfaceTertiary = Grey50,
    surfaceElevated = White,
    surfaceElevatedOnModal = Grey25,
    surfaceSecondaryOnElevated = Blue100,
    surfaceTertiaryOnElevated = Grey50,
    surfaceInactive = Grey100,
    surfaceMediumEmphasis = Grey200,
    surfaceAlert = Coral500,
    surfaceBannerAlert = Coral100,
    surfacePositive = Green50,
    surfaceContentWarning = Orange50,
    surfaceOstIllustration = Blue100,
    contentPrimary = Blue900,
    contentSecondary = Grey600,
    contentTertiary = Grey500,
    contentQuaternary = Grey400,
    contentAccent = Blue700,
    contentAlert = Coral700,
    contentPositive = Green600,
    contentWarning = Orange700,
    contentBright = White,
    contentPlaceholder = Grey500,
    contentOnModalPrimary = Blue900,
    contentOnModalSecondary = Grey600,
    contentOnModalTertiary = Grey500,
    contentOnPrimarySurface = White,
    contentOnPrimarySurfaceInactive = Blue200,
    contentOnSecondarySurface = Blue700,
    contentOnTertiarySurface = Blue900,
    contentOnWarningSurface = Orange900,
    dividerPrimary = Grey100,
    dividerOnSurface = Grey200,
    dividerColor = Grey100,
    buttonPrimary = Blue700,
    buttonPrimaryLabel = White,
    buttonSecondary = Blue100,
    buttonSecondaryLabel = Blue700,
    buttonSecondaryLabelInactive = Grey400,
    buttonPlatelessLabel = Blue700,
    buttonOnModalSecondary = Blue100,
    buttonOstSecondaryOutline = Blue700,
    buttonTabActive = Blue700,
    buttonTabInactive = Grey500,
    buttonOnModalTabActive = Blue700,
    buttonOnModalTabInactive = Grey500,
    filterActive = Blue700,
    searchBackground = Grey50,
    searchBackgroundOnSurfaceElevated = Grey50,
    searchContentActive = Blue900,
    searchContentPlaceholder = Grey500,
    toggleTrackActive = Blue700,
    toggleTrackOnModalActive = Blue700,
    toggleTrackOnModalInactive = Grey200,
    toggleKnobInactive = White,
    toggleKnobLocked = Grey100,
    toggleKnobOnModalActive = White,
    toggleKnobOnModalInactive = White,
    toggleKnobOnModalLocked = Grey100,
    snackbarBackground = Blue900,
    snackbarText = White,
    snackbarButton = Blue300,
    chatMessageButton = Blue700,
    chatMessageSurfacePrimary = Blue700,
    qrCodeBackground = White,
    qrCodeBorder = Grey100,
    qrCodeText = Black,
    mapSurface = White,
    htmIllustration = Blue700,
    parcelStatusRegistered = Grey500,
    parcelStatusOnItsWay = Blue700,
    parcelStatusOnItsWayBackground = Blue100,
    parcelStatusDelivered = Green600,
    parcelStatusDeliveredBackground = Green50,
    parcelStatusPaused = Orange700,
    parcelStatusStopped = Coral700,
    parcelStatusWaiting = Orange500,
    pakkeboksBackground = Blue100,
    sydaTixBackground = Green50,
    genericJalleVanBackground = Orange50,
    postPersonBoxFront = Orange500,
    postPersonBoxLabel = White,
    postPersonBoxShadow = Orange700,
)

/**
 * Dark values. Backgrounds and text swap ends of the grey scale and the accent moves from Blue700
 * to Blue400. contentBright, qrCodeBackground, qrCodeText and the three postPersonBox roles keep
 * their light values.
 */
val DarkThemeColors = SemanticColors(
    backgroundPrimary = Grey950,
    backgroundPrimaryPressed = Blue400,
    backgroundSecondary = Grey900,
    backgroundModal = Grey900,
    backgroundAlert = Coral900,
    surfacePrimary = Blue400,
    surfaceSecondary = Grey850,
    surfaceTertiary = Grey900,
    surfaceElevated = Grey900,
    surfaceElevatedOnModal = Grey850,
    surfaceSecondaryOnElevated = Grey800,
    surfaceTertiaryOnElevated = Grey850,
    surfaceInactive = Grey800,
    surfaceMediumEmphasis = Grey700,
    surfaceAlert = Coral400,
    surfaceBannerAlert = Coral900,
    surfacePositive = Green900,
    surfaceContentWarning = Orange900,
    surfaceOstIllustration = Grey850,
    contentPrimary = White,
    contentSecondary = Grey300,
    contentTertiary = Grey400,
    contentQuaternary = Grey500,
    contentAccent = Blue400,
    contentAlert = Coral400,
    contentPositive = Green400,
    contentWarning = Orange400,
    contentBright = White,
    contentPlaceholder = Grey400,
    contentOnModalPrimary = White,
    contentOnModalSecondary = Grey300,
    contentOnModalTertiary = Grey400,
    contentOnPrimarySurface = Grey950,
    contentOnPrimarySurfaceInactive = Blue800,
    contentOnSecondarySurface = Blue300,
    contentOnTertiarySurface = White,
    contentOnWarningSurface = Orange100,
    dividerPrimary = Grey800,
    dividerOnSurface = Grey700,
    dividerColor = Grey800,
    buttonPrimary = Blue400,
    buttonPrimaryLabel = Grey950,
    buttonSecondary = Grey850,
    buttonSecondaryLabel = Blue300,
    buttonSecondaryLabelInactive = Grey600,
    buttonPlatelessLabel = Blue300,
    buttonOnModalSecondary = Grey800,
    buttonOstSecondaryOutline = Blue400,
    buttonTabActive = Blue400,
    buttonTabInactive = Grey400,
    buttonOnModalTabActive = Blue400,
    buttonOnModalTabInactive = Grey400,
    filterActive = Blue400,
    searchBackground = Grey850,
    searchBackgroundOnSurfaceElevated = Grey800,
    searchContentActive = White,
    searchContentPlaceholder = Grey400,
    toggleTrackActive = Blue400,
    toggleTrackOnModalActive = Blue400,
    toggleTrackOnModalInactive = Grey700,
    toggleKnobInactive = Grey300,
    toggleKnobLocked = Grey700,
    toggleKnobOnModalActive = White,
    toggleKnobOnModalInactive = Grey300,
    toggleKnobOnModalLocked = Grey700,
    snackbarBackground = Grey100,
    snackbarText = Grey950,
    snackbarButton = Blue700,
    chatMessageButton = Blue400,
    chatMessageSurfacePrimary = Blue600,
    qrCodeBackground = White,
    qrCodeBorder = Grey700,
    qrCodeText = Black,
    mapSurface = Grey900,
    htmIllustration = Blue300,
    parcelStatusRegistered = Grey400,
    parcelStatusOnItsWay = Blue400,
    parcelStatusOnItsWayBackground = Blue800,
    parcelStatusDelivered = Green400,
    parcelStatusDeliveredBackground = Green800,
    parcelStatusPaused = Orange400,
    parcelStatusStopped = Coral400,
    parcelStatusWaiting = Orange400,
    pakkeboksBackground = Blue800,
    sydaTixBackground = Green800,
    genericJalleVanBackground = Orange900,
    postPersonBoxFront = Orange500,
    postPersonBoxLabel = White,
    postPersonBoxShadow = Orange700,
)

/** The colours of the current theme; [ZendeNoTheme] provides light or dark, light where none is set. */
val LocalColors: ProvidableCompositionLocal<SemanticColors> = staticCompositionLocalOf { LightThemeColors }

/** The same composition local as [LocalColors], under the name some screens import. */
val localColors: ProvidableCompositionLocal<SemanticColors>
    /**
     * Both properties would compile to a JVM getter named getLocalColors, so this getter is
     * renamed to avoid the clash.
     */
    @JvmName("getLocalColorsAlias")
    get() = LocalColors
