/*
 * Shows a floating menu of quick actions over the screen, positioned next to an anchor rectangle
 * given in window pixels. The static show() adds the fragment to the back stack. The Compose UI
 * then moves through three states: None, then Centered on the anchor, then Final at the position
 * chosen by calculateMenuTop. Each step is triggered from onGloballyPositioned once the menu's
 * height is known, and alpha, scale, the overlay and the top margin all animate off that one
 * state. Every exit (tapping an action, tapping outside, pressing back, or the fragment being
 * recreated) goes through dismissMenu.
 */
package app.ui.compose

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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.google.accompanist.insets.LocalWindowInsets
import app.analytics2.TrackingAction
import app.analytics2.TrackingAnalytics
import app.base2.AnalyticsFragment
import app.common.views.R as ViewsR
import app.composeview.createComposeView
import app.core.addBackCallback
import app.core.enableEdgeToEdge
import app.core.setStatusBarColor
import app.resources3.ColorIds
import app.resources3.IdIds

class QuickActionMenuFragment : AnalyticsFragment() {

    /**
     * Set only by show(), not restored after recreation, which is why onCreateView checks
     * isInitialized before drawing.
     */
    private lateinit var anchorRect: Rect
    private lateinit var actions: List<QuickAction>
    /**
     * String resource id for the optional heading. When it is null, the menu shows only the action
     * rows.
     */
    private var title: Int? = null
    /**
     * Called on each dismissal before the back stack is popped. Its presence also decides whether
     * onCreateView makes the status bar transparent and edge-to-edge.
     */
    private var onDismiss: (() -> Unit)? = null

    companion object {

        private const val STACK_STATE_NAME = "quick_action_menu_stack_state_name"

        fun show(
            fragmentManager: FragmentManager,
            anchorRect: Rect,
            actions: List<QuickAction>,
            onDismiss: (() -> Unit)? = null,
            @StringRes title: Int? = null
        ) {
            // At most one menu at a time: if a fragment with this tag already exists, the new
            // request is dropped.
            if (fragmentManager.findFragmentByTag("quick_action_menu_tag") != null) {
                return
            }

            val fragment = QuickActionMenuFragment().apply {
                this.actions = actions
                this.anchorRect = anchorRect.copy()
                this.title = title
                this.onDismiss = onDismiss
            }
            fragmentManager.beginTransaction().apply {
                add(IdIds.fragment_container, fragment, "quick_action_menu_tag")
                // The named back-stack entry is what dismissMenu pops, so this transaction is
                // undone as a unit.
                addToBackStack(STACK_STATE_NAME)
                commit()
            }
        }
    }

    private fun dismissMenu() {
        onDismiss?.invoke()
        // POP_BACK_STACK_INCLUSIVE also pops the entry named STACK_STATE_NAME itself, removing
        // this fragment rather than only the transactions above it.
        parentFragmentManager.popBackStack(
            STACK_STATE_NAME,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    @Composable
    private fun renderQuickAction(action: QuickAction) {
        Row(
            modifier = Modifier
                .heightIn(
                    min = 60.dp,
                )
                .clickable {
                    // The menu is dismissed and onDismiss has run before the action's own handler
                    // executes.
                    dismissMenu()
                    action.onClick()
                }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            Icon(
                painter = painterResource(action.iconRes),
                contentDescription = null,
                tint = colorResource(action.tintColor)
            )

            16.dp.spacer()

            Text(
                modifier = Modifier.weight(1f, false),
                text = stringResource(action.titleRes),
                color = colorResource(action.textColor),
                style = themedTextStyle(TypographyDefaults.bodyMedium),
            )

            16.dp.spacer()
        }
    }

    /**
     * Returns the menu's top edge in pixels. It prefers the side of the anchor with more room and
     * falls back to pinning against a margin. Example with windowHeight 2000 and margins 100/50:
     * an anchor at 1500–1600 leaves 400 below and 1500 above, so a 400-high menu fits above and
     * gets top 1100. An anchor at 200–300 leaves 1700 below, so the menu sits at 300.
     */
    private fun calculateMenuTop(
        menuHeight: Int,
        windowHeight: Int,
        minMarginTop: Int,
        minMarginBottom: Int
    ): Int {
        val spaceBelowAnchor = windowHeight - anchorRect.bottom
        val spaceAboveAnchor = anchorRect.top

        val fitsAbove = menuHeight <= spaceAboveAnchor - minMarginTop
        val fitsBelow = menuHeight <= spaceBelowAnchor - minMarginBottom

        return when {
            spaceBelowAnchor < spaceAboveAnchor && fitsAbove ->
                anchorRect.top - menuHeight

            spaceBelowAnchor >= spaceAboveAnchor && fitsBelow ->
                anchorRect.bottom

            // The bottom side has more room but the menu still does not fit there, so it is pinned
            // above the bottom margin. For example, an 1800-high menu in a 2000 window gets 2000 −
            // 1800 − 50 = 150.
            spaceBelowAnchor >= spaceAboveAnchor && !fitsBelow ->
                windowHeight - menuHeight - minMarginBottom

            else ->
                minMarginTop
        }
    }

    /**
     * A 5 ms one-shot pulse at the device's default strength.
     */
    private fun vibrate() {
        val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        v.vibrate(VibrationEffect.createOneShot(5, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createComposeView(requireContext(), Color.Transparent) {
            // A recreated menu has no actions or anchor and is already dismissing, so nothing is drawn.
            if (!::actions.isInitialized || !::anchorRect.isInitialized) return@createComposeView
            // Drives every animation below. It starts at None and is advanced only by the
            // onGloballyPositioned callback.
            var menuState: TopMargin by remember { mutableStateOf(TopMargin.None) }
            val insets = LocalWindowInsets.current.systemBars

            if (onDismiss != null) {
                // Enable edge-to-edge.
                this@QuickActionMenuFragment.setStatusBarColor(ColorIds.transparent)
                this@QuickActionMenuFragment.enableEdgeToEdge()
            }

            val transition = updateTransition(targetState = menuState, label = "transition")

            // Any target other than None or Final (the Centered step) uses a zero-length tween, so
            // the menu jumps straight onto the anchor. The move to Final then springs.
            val topMargin by transition.animateInt(
                label = "marginTop",
                transitionSpec = {
                    when (targetState) {
                        is TopMargin.None, is TopMargin.Final -> spring()
                        else -> tween(0, 0)
                    }
                }
            ) {
                it.pixels
            }

            val alpha by transition.animateFloat(
                label = "alpha",
                transitionSpec = { spring() }
            ) {
                // The menu stays invisible and zero-sized while it is measured and centred. It
                // grows and fades in only as it travels to Final.
                when (it) {
                    is TopMargin.None, is TopMargin.Centered -> 0f
                    else -> 1f
                }
            }

            val scale by transition.animateFloat(
                label = "scale",
                transitionSpec = { spring() }
            ) {
                when (it) {
                    is TopMargin.None, is TopMargin.Centered -> 0f
                    else -> 1f
                }
            }

            val background by transition.animateColor(
                label = "background",
                transitionSpec = { spring() }
            ) {
                // The dimmed overlay appears together with the menu, in the Final state only.
                when (it) {
                    is TopMargin.None, is TopMargin.Centered -> Color.Transparent
                    else -> LocalColors.current.overlay
                }
            }

            // Keyed on the state, so the pulse fires once when the menu becomes Centered, not on
            // every recomposition.
            LaunchedEffect(menuState) {
                if (menuState is TopMargin.Centered) {
                    vibrate()
                }
            }

            // Back press dismisses the menu the same way as tapping outside, without the tracking
            // event.
            this@QuickActionMenuFragment.addBackCallback {
                dismissMenu()
            }

            // The constraints' maxHeight is used as the window height in calculateMenuTop, and the
            // full-size box catches taps outside the menu.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxSize()
                    .background(background)
                    .clickable(
                        indication = null,
                        interactionSource = MutableInteractionSource()
                    ) {
                        // Track
                        TrackingAnalytics.trackQuickMenu(TrackingAction.NoAction)
                        // Outside the menu touched.
                        dismissMenu()
                    },
                contentAlignment = Alignment.TopCenter
            ) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = 32.dp,
                            top = with(LocalDensity.current) { topMargin.toDp() },
                            end = 32.dp
                        )
                        .clickable(enabled = false) {}
                        .alpha(alpha)
                        .scale(scale)
                        .background(LocalColors.current.surface, RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp))
                        .onGloballyPositioned {
                            // The menu is first centred on the anchor, then moved to its final position
                            // once the centring animation has settled.
                            val state = menuState
                            // First layout pass: the height is now known, so the menu is centred
                            // on the anchor. For example, an anchor centerY of 1000 and a height
                            // of 400 give a top of 800.
                            if (state == TopMargin.None) {
                                menuState = TopMargin.Centered(anchorRect.centerY() - it.size.height / 2)
                            } else if (state is TopMargin.Centered && topMargin == menuState.pixels) {
                                // This branch runs only after the animated margin has reached the
                                // Centered value. The Final position is therefore computed from a
                                // settled layout. Once the state is Final, neither branch matches,
                                // so the callback stops changing the state.
                                val pixels = calculateMenuTop(
                                    menuHeight = it.size.height,
                                    windowHeight = constraints.maxHeight,
                                    minMarginTop = insets.top,
                                    minMarginBottom = insets.bottom
                                )
                                menuState = TopMargin.Final(pixels)
                            }
                        },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Marked as a heading for accessibility, with extra top padding above the
                    // first action.
                    title?.let {
                        val modifier = Modifier
                            .semantics {
                                heading()
                            }
                            .padding(
                                horizontal = 16.dp
                            )
                            .padding(top = 16.dp)
                            .padding(bottom = 8.dp)

                        Text(
                            modifier = modifier,
                            text = stringResource(it),
                            color = colorResource(ViewsR.color.contentPrimary),
                            style = themedTextStyle(TypographyDefaults.headlineSmall),
                        )
                    }

                    actions.forEach {
                        renderQuickAction(it)
                        // A divider is drawn between rows but not after the last action.
                        if (it != actions.last()) {
                            56.dp.Divider(16.dp)
                        }
                    }
                }
            }
        }
    }

    /**
     * A non-null bundle means the fragment was recreated, and its actions, anchor and callbacks
     * were not carried over. So it removes itself straight away; onDismiss is still null at this
     * point, so no callback runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            dismissMenu()
        }
    }
}
