package app.ui.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color
import com.zendeno.ui.compose.SemanticColors

/**
 * The colours of the current ZendeNo theme (the same local as com.zendeno.ui.compose.LocalColors),
 * read by the selection controls here through the role names below.
 */
val LocalColors: ProvidableCompositionLocal<SemanticColors>
    get() = com.zendeno.ui.compose.LocalColors

/** Checked checkbox and radio button, and the thumb of a checked switch. */
val SemanticColors.checked: Color get() = contentAccent

/** The tick drawn on a checked checkbox. */
val SemanticColors.checkmark: Color get() = contentOnPrimarySurface

/** Unchecked checkbox and radio button outline. */
val SemanticColors.unchecked: Color get() = contentTertiary

/** Outline of an unchecked checkbox with an error. */
val SemanticColors.error: Color get() = contentAlert

val SemanticColors.checkedTrack: Color get() = toggleTrackActive
val SemanticColors.uncheckedThumb: Color get() = toggleKnobInactive
val SemanticColors.uncheckedTrack: Color get() = toggleTrackOnModalInactive
val SemanticColors.disabledThumb: Color get() = toggleKnobLocked
val SemanticColors.disabledTrack: Color get() = surfaceInactive

/**
 * The Alt variants are used when motion is reduced: the state then shows in colour alone, so
 * checked and unchecked differ more strongly.
 */
val SemanticColors.checkedThumbAlt: Color get() = toggleKnobOnModalActive
val SemanticColors.checkedTrackAlt: Color get() = contentPositive
val SemanticColors.uncheckedThumbAlt: Color get() = toggleKnobOnModalInactive
val SemanticColors.uncheckedTrackAlt: Color get() = contentTertiary
val SemanticColors.disabledThumbAlt: Color get() = toggleKnobOnModalLocked

/** Dimmed backdrop behind a menu or sheet. */
val SemanticColors.overlay: Color get() = Color(0x99000000)

/** Plate of a menu or card. */
val SemanticColors.surface: Color get() = surfaceElevated
