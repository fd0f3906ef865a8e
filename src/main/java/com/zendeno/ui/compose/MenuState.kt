package com.zendeno.ui.compose

/**
 * Placement steps of the quick-action menu in QuickActionMenuFragment: not yet measured, centred on
 * its anchor (invisible, so the menu can be measured there), then at its final top margin, from
 * which it grows in. marginTop is the menu's top margin in pixels for that step.
 */
sealed class MenuState {
    abstract val marginTop: Int

    /** Before the first layout pass; the menu has no size yet and sits at the top. */
    object NotPositioned : MenuState() {
        override val marginTop: Int = 0
    }

    /** Centred vertically on the anchor, from the measured menu height. */
    data class Centered(override val marginTop: Int) : MenuState()

    /** Placed inside the window insets, as computeMenuTop worked it out. */
    data class Final(override val marginTop: Int) : MenuState()
}
