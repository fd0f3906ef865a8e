/*
 * Shows a full-screen overlay menu of quick actions placed next to an anchor rectangle, added as a
 * fragment on the back stack and drawn with Compose. The companion's show builds the fragment,
 * hands it the actions, anchor, optional title and color-reset callback, and commits it under a
 * fixed tag and back-stack name; exit pops that same entry. The composable runs a three-step
 * MenuState machine: after the first layout the menu is centered on the anchor, and once the
 * animated margin has reached that spot computeMenuTop picks the final top. Only in the final
 * state does the menu fade and scale in and the background dim. Tapping an action, tapping the
 * backdrop or pressing back all close it through exit.
 */
package com.zendeno.ui.compose

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.google.accompanist.insets.LocalWindowInsets
import com.zendeno.common.analytics.TrackingAnalytics
import com.zendeno.common.analytics.TrackingAnalyticsQuickMenu
import com.zendeno.common.base.BaseFragment
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.common.utils.onBackPressed
import com.zendeno.common.utils.setDarkStatusBarColor
import com.zendeno.ui.compose.MenuState.Centered
import com.zendeno.ui.compose.MenuState.Final
import com.zendeno.ui.compose.MenuState.NotPositioned
import com.zendeno.ui.compose.interop.fragmentComposeScaffold

class QuickActionMenuFragment: BaseFragment() {

    /**
     * Set only by show; when present it runs on every exit, and it also switches the screen to a
     * transparent status bar with edge-to-edge drawing.
     */
    private var onResetColorsOnMenuClosed: (() -> Unit)? = null
    /**
     * These fields are filled by show before the fragment is committed and are not written to the
     * saved state, which is why a restored instance closes itself in onCreate.
     */
    lateinit var actions: List<QuickAction>
    /**
     * Anchor bounds in pixels, in the same coordinates as the marginTop values computed from it.
     */
    lateinit var anchorRect: Rect
    var titleRes: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Close the menu when the fragment is restored from a saved state
        if (savedInstanceState != null) exit()
    }

    /**
     * Draws the backdrop and menu; the menu's top padding is driven by the animated marginTop of
     * the current MenuState, so moving between states is what moves the menu.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = fragmentComposeScaffold(requireContext(), Color.Transparent) {
        // A restored menu has no actions or anchor and is already exiting, so nothing is drawn.
        if (!::actions.isInitialized || !::anchorRect.isInitialized) return@fragmentComposeScaffold
        if (onResetColorsOnMenuClosed != null) {
            setDarkStatusBarColor(com.zendeno.common.R.color.transparent)
            applyEdgeToEdge()
        }
        // System bar insets in pixels, used as the smallest allowed gap above and below the menu.
        val insets = LocalWindowInsets.current.systemBars
        // Starts NotPositioned on each first composition; the onGloballyPositioned callback below
        // is the only place that advances it.
        val menuState = remember {
            mutableStateOf<MenuState>(NotPositioned)
        }
        val transition = updateTransition(
            menuState.value,
            label = "transition"
        )

        // Centered uses a zero-length tween so the margin jumps straight to the anchor's center,
        // and the equality check in the layout callback can then succeed.
        val marginTop by transition.animateInt(
            label = "marginTop",
            transitionSpec = {
                when (targetState) {
                    NotPositioned -> spring()
                    is Centered -> tween(durationMillis = 0)
                    is Final -> spring()
                }
            }) {
            it.marginTop
        }

        // Alpha, scale and backdrop color stay hidden for both NotPositioned and Centered, so the
        // user only sees the menu as it animates toward its Final spot.
        val alpha by transition.animateFloat(
            label = "alpha") {
            if (it == NotPositioned || it is Centered) 0.0F else 1.0F
        }

        val scale by transition.animateFloat(
            label = "scale") {
            if (it == NotPositioned || it is Centered) 0.0F else 1.0F
        }

        val background by transition.animateColor(
            label = "background") {
            if (it == NotPositioned || it is Centered) Color.Transparent else LocalColors.current.backgroundAlert
        }

        // Keyed on the state, so the short vibration fires once each time the menu enters
        // Centered.
        LaunchedEffect(menuState.value) {
            if (menuState.value is Centered) vibrate2()
        }

        onBackPressed {
            exit()
        }

        // Background
        BoxWithConstraints(
            Modifier
                .fillMaxSize()
                .background(background)
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) {
                    // Tapping the backdrop outside the menu counts as closing with no action
                    // chosen.
                    TrackingAnalytics.logTrackingQuickMenu(TrackingAnalyticsQuickMenu.NoAction)
                    exit()
                },
            contentAlignment = Alignment.TopCenter
        ) {

            // Menu
            Column(
                modifier = Modifier
                    .padding(start = 32.dp, top = with(LocalDensity.current) { marginTop.toDp() /** Animated */ }, end = 32.dp )
                    .clickable(onClick = {}, enabled = false)
                    .alpha(alpha)
                    .scale(scale)
                    .background(LocalColors.current.surfaceElevated, RoundedCornerShape(size = 8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .onGloballyPositioned { layoutCoordinates ->
                        if (menuState.value == NotPositioned) {
                            // Centers the measured menu on the anchor; with an anchor centerY of
                            // 1550 px and a menu height of 600 px this gives 1550 - 300 = 1250.
                            val centeredMarginTop = anchorRect.centerY() - layoutCoordinates.size.height / 2
                            menuState.value = Centered(centeredMarginTop)
                        } else if (menuState.value is Centered && marginTop == (menuState.value as Centered).marginTop) { // Wait until the animated margin has reached the centered position
                            // We have to reposition the menu after it has been measured since we first needs it's size during layout-time to know it's position
                            val marginTopComputed = computeMenuTop(
                                menuHeight = layoutCoordinates.size.height,
                                windowHeight = constraints.maxHeight,
                                minMarginTop = insets.top,
                                minMarginBottom = insets.bottom
                            )
                            // Final switches the margin to a spring animation, so the menu springs
                            // from the centered spot to its final top while fading and scaling in.
                            menuState.value = Final(marginTopComputed)
                        }
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Title
                titleRes?.let {
                    // The title row is drawn only when a title resource was given.
                    Text(
                        text = stringResource(it),
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp)
                            .padding(bottom = 8.dp),
                        color = colorResource(com.zendeno.common.views.R.color.contentPrimary),
                        style = TextStyles.subheading1,
                    )
                }

                // Actions
                actions.forEach { action ->
                    renderAction(action)

                    // Don't render divider after last action
                    if (action != actions.last()) {
                        // Compared by equality, so an action equal to the last one is also drawn
                        // without a divider; an empty list draws no rows at all.
                        Divider(56.dp, 16.dp)
                    }
                }
            }
        }
    }

    /**
     * Runs the color-reset callback first, then removes this menu by popping its back-stack entry
     * inclusively.
     */
    fun exit() {
        onResetColorsOnMenuClosed?.invoke()
        parentFragmentManager.popBackStack(
            QUICK_ACTION_MENU_STACK_STATE_NAME,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    @Composable
    internal fun renderAction(action: QuickAction) {
        Row(
            Modifier
                .heightIn(min = 60.dp)
                .clickable {
                    // popBackStack only enqueues the pop, so the action's callback still runs
                    // while this fragment is attached.
                    exit()
                    action.onClick()
                }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(id = action.iconRes),
                contentDescription = null,
                tint = colorResource(action.tintColor)
            )
            Spacer(16.dp)
            Text(
                text = stringResource(action.titleRes),
                modifier = Modifier.weight(1f),
                color = colorResource(action.textColor),
                style = TextStyles.bodyEmphasis,
            )
            Spacer(16.dp)
        }
    }

    /**
     * Returns the menu's top in pixels, placing it above or below the anchor or pinning it to a
     * screen edge within the insets.
     */
    private fun computeMenuTop(menuHeight: Int, windowHeight: Int, minMarginTop: Int, minMarginBottom: Int): Int {
        // True when anchor top plus bottom exceeds the window height, that is, when the anchor's
        // center lies below the middle of the window, so the menu prefers to open upward.
        val overflowTop = anchorRect.bottom > (windowHeight - anchorRect.top)
        val isSpaceOnTop = menuHeight <= anchorRect.top - minMarginTop
        val isSpaceOnBottom = menuHeight <= (windowHeight - anchorRect.bottom) - minMarginBottom

        // Align bottom
        return if (overflowTop && isSpaceOnTop) {
            // Window 2000, anchor 1500..1600, menu 600, top inset 100: overflowTop holds, 600 <=
            // 1400, so the top is 900 and the menu ends at the anchor's top.
            anchorRect.top - menuHeight
        }
        // Align top
        else if (!overflowTop && isSpaceOnBottom) {
            // Window 2000, anchor 200..300, menu 600, bottom inset 50: 300 > 1800 is false and 600
            // <= 1650, so the menu starts at the anchor's bottom, 300.
            anchorRect.bottom
        }
        // Align menu with screen bottom
        else if (!overflowTop && !isSpaceOnBottom) {
            // With the same anchor but a menu of 1800, 1800 > 1650 so the menu is pinned above the
            // bottom inset: 2000 - 1800 - 50 = 150.
            windowHeight - menuHeight - minMarginBottom
        }
        // Align menu with screen top
        else {
            // overflowTop && !isSpaceOnTop
            minMarginTop
        }
    }

    /**
     * A 5 ms one-shot pulse at the default amplitude, used as feedback when the menu is centered.
     */
    private fun vibrate2() {
        val vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    companion object {
        /**
         * The tag lets show detect a menu that is already displayed.
         */
        private const val QUICK_ACTION_MENU_TAG = "quick_action_menu_tag"
        /**
         * The back-stack name ties show's addToBackStack to the inclusive pop in exit.
         */
        private const val QUICK_ACTION_MENU_STACK_STATE_NAME = "quick_action_menu_stack_state_name"

        /**
         * Adds the menu into the common fragment container unless one is already shown, in which
         * case the call does nothing.
         */
        fun show(
            fragmentManager: FragmentManager,
            anchorRect: QuickActionMenuAnchor,
            actions: List<QuickAction>,
            onResetColorsOnMenuClosed: (() -> Unit)? = null,
            @StringRes titleRes: Int? = null
        ) {
            // A QuickActionMenu is already shown
            if (fragmentManager.findFragmentByTag(QUICK_ACTION_MENU_TAG) != null) return

            // allowStateLoss lets the commit go through even after state has been saved, at the
            // cost of the transaction being lost if the state is restored.
            fragmentManager.commit(allowStateLoss = true) {
                add(com.zendeno.common.R.id.fragment_container,
                    QuickActionMenuFragment().apply {
                        this.actions = actions
                        // Only the anchor's rect is kept; its values feed the centering and
                        // computeMenuTop.
                        this.anchorRect = anchorRect.rect
                        this.titleRes = titleRes
                        this.onResetColorsOnMenuClosed = onResetColorsOnMenuClosed
                    },
                    QUICK_ACTION_MENU_TAG
                )
                addToBackStack(QUICK_ACTION_MENU_STACK_STATE_NAME)
            }
        }
    }
}
