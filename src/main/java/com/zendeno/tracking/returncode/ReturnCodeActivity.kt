/*
 * Shows the return code for one item on a card that flips in 3D between two faces, and can open
 * onboarding about return codes. The activity is started with an intent from createIntent, hands
 * the item id to its view model in onCreate, and then sets the Compose content. ReturnCodeView
 * joins two sources: the return code view state and the state of a print shipping label view
 * model. New label data makes it reload the code and run a share effect. One remembered showQr
 * flag drives the flip and fade animations, the button label and icon, and the accessibility
 * events. AccessibleReturnCodeFlow lays the code out one character per element so a screen reader
 * reads it piece by piece.
 */
package com.zendeno.tracking.returncode

import app.analytics2.DeliveryCodeLogger
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityEvent.TYPE_ANNOUNCEMENT
import android.view.accessibility.AccessibilityEvent.TYPE_VIEW_FOCUSED
import android.view.accessibility.AccessibilityManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import androidx.core.content.getSystemService
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.Navigator
import com.zendeno.common.views.AnimationResIds
import com.zendeno.common.views.DrawableIds
import com.zendeno.data.ItemId
import com.zendeno.data.PrintShippingLabelData
import com.zendeno.tutorial.tracking.TrackingOnboardingActivity
import com.zendeno.tutorial.tracking.TrackingOnboardingData
import app.core.disableLightStatusBar
import com.zendeno.common.utils.applyEdgeToEdge
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.PrimaryButton
import javax.inject.Inject
import com.zendeno.tracking.common.print.PrintShippingLabelViewModel
import com.zendeno.common.translations.R.string as StringIds

class ReturnCodeActivity : Hilt_ReturnCodeActivity() {

    /**
     * Set by Hilt field injection, so it can be used only after super.onCreate has run.
     */
    @Inject
    lateinit var navigator: Navigator

    /**
     * Created on first access by the viewModels delegate and kept across configuration changes.
     */
    internal val viewModel: ReturnCodeViewModel by viewModels()

    /**
     * Evaluated lazily on first access, which is the setItemId call in onCreate; if the intent has
     * no EXTRA_ITEM_ID, the `!!` throws a NullPointerException there.
     */
    internal val itemId: ItemId by lazy {
        ItemId(intent.getStringExtra(EXTRA_ITEM_ID)!!)
    }

    companion object Launcher {

        private const val EXTRA_ITEM_ID = "EXTRA_ITEM_ID"

        /**
         * Builds the only intent shape this activity reads its item id from; the origin is stored
         * under RecognizerIntent's EXTRA_ORIGIN key, and the label data under a literal key that
         * any reader must spell the same way.
         */
        fun createIntent(context: Context, itemId: String, origin: DeliveryCodeLogger.CodeOrigin, printShippingLabelData: PrintShippingLabelData): Intent {
            return Intent(context, ReturnCodeActivity::class.java).apply {
                putExtra(EXTRA_ITEM_ID, itemId)
                putExtra(RecognizerIntent.EXTRA_ORIGIN, origin)
                putExtra("extra_print_shipping_label_data", printShippingLabelData)
            }
        }
    }

    internal fun openOnboarding(context: Context, viewState: ReturnCodeViewState) {
        // Falls back to a fixed placeholder name when no item has been loaded yet, so onboarding
        // can always be opened.
        val itemName = viewState.returnCodeItem?.name ?: "Okänd"
        startActivity(TrackingOnboardingActivity.Factory.createIntent(
            context = context,
            data = TrackingOnboardingData(returnDestination = itemName, type = TrackingOnboardingData.Type.ReturnCode))
        )
    }

    // Announces the line number in front of every fourth character of the code.
    @Composable
    private fun returnCodeStateDesc(index: Int, context: Context): String {
        // For a code of 10 characters, indices 0, 4 and 8 get the hint filled with 1, 2 and 3.
        // Indices 5 or 9 get an empty string. The trailing space keeps the hint apart from
        // whatever the reader speaks next.
        return if (index != 0 && index % 4 != 0) {
            ""
        } else {
            String.format(
                context.getString(StringIds.labelless_return_code_new_line_hint),
                (index / 4 + 1).toString(),
            ) + " "
        }
    }

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun AccessibleReturnCodeFlow(code: String, context: Context) {
        // Splits the code into one-character strings; an empty code produces no boxes at all.
        val characters = code.chunked(1)
        FlowRow(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterVertically),
        ) {
            characters.forEachIndexed { index, character ->
                val lineDescription = returnCodeStateDesc(index, context)
                // Each character becomes its own focusable node with a button role, so a screen
                // reader steps through the code one character at a time.
                Box(
                    modifier = Modifier.semantics {
                        role = Role.Button
                        stateDescription = lineDescription
                        contentDescription = character
                    },
                ) {
                    // The Text's own semantics are cleared so the character is not spoken twice,
                    // once from the Box and once from the Text.
                    Text(
                        text = character,
                        modifier = Modifier.clearAndSetSemantics { },
                    )
                }
            }
        }
    }

    @Composable
    fun ReturnCodeView(
        viewState: ReturnCodeViewState,
        modifier: Modifier,
    ) {
        val printViewModel: PrintShippingLabelViewModel = hiltViewModel()
        // The State object is kept as well as the delegated value because ShareReturnCodeEffect
        // takes the State itself.
        val printState = printViewModel.viewState.collectAsState()
        val printViewState by printState
        val context = LocalContext.current
        val view = LocalView.current
        // Restarts whenever the label data changes. When it is null the refresh is skipped, but
        // the share effect still receives this coroutine scope.
        LaunchedEffect(printViewState.shippingLabelData) {
            printViewState.shippingLabelData?.let {
                // The downloaded label can change the item's return code, so it is read again.
                viewModel.refresh()
            }
            ShareReturnCodeEffect(printState, this@ReturnCodeActivity, context)(this)
        }

        // This same State object is passed to ReturnCodeViewContent and ToggleShowCodeAsText, so
        // both read and write a single flag.
        val showQrState = remember { mutableStateOf(false) }
        var showQr by showQrState
        var focusRequester = remember { FocusRequester() }

        // Also runs on first composition with showQr false, so opening the screen sends a focus
        // event from the root view.
        LaunchedEffect(showQr) {
            when (showQr) {
                // When the service is unavailable (`getSystemService` returns null) or no screen
                // reader is on, no announcement is made: the manager refuses events while off.
                true -> context.getSystemService<AccessibilityManager>()
                    ?.takeIf { it.isEnabled }
                    ?.sendAccessibilityEvent(
                        AccessibilityEvent(TYPE_ANNOUNCEMENT)
                            .apply {
                                text.add(context.getString(StringIds.labelless_qr_code_view_prompt))
                            })

                false -> view.sendAccessibilityEvent(TYPE_VIEW_FOCUSED)

            }
        }

        // All three animations use the same 700 ms tween, so the rotation and both fades start and
        // finish together when showQr changes.
        val rotationState = animateFloatAsState(
            targetValue = if (showQr) 180f else 0f,
            animationSpec = tween(700),
            label = "",
        )
        val fadeOutAlphaState = animateFloatAsState(
            targetValue = if (!showQr) 1f else 0f,
            animationSpec = tween(700),
            label = "",
        )

        val fadeInAlphaState = animateFloatAsState(
            targetValue = if (showQr) 1f else 0f,
            animationSpec = tween(700),
            label = "",
        )

        val rotation by rotationState
        // Lets long-lived lambdas inside ReturnCodeViewContent read the newest viewState rather
        // than the one captured when they were created.
        val viewStateHolder = rememberUpdatedState(viewState)

        // Shows the literal text "Error" when there is no item or it has no code.
        val returnCode = viewState.returnCodeItem?.code ?: "Error"

        val configuration = LocalConfiguration.current
        val density = LocalDensity.current.density
        // Screen height in pixels; smaller screens get a smaller QR code and no top padding.
        val screenHeightPx = configuration.screenHeightDp * density
        // At 600 dp and density 2.0 the height is 1200 px, which is under 1280, so the QR size is
        // 200 dp. At 640 dp the height is exactly 1280 px, which is not under, so the size is 256
        // dp.
        val qrSize = if (screenHeightPx < 1280) 200.dp else 256.dp

        Box(
            contentAlignment = Alignment.TopCenter,
            modifier = Modifier
                .fillMaxSize()
                .background(LocalColors.current.backgroundPrimary)
                .padding(top = if (screenHeightPx < 1280) 0.dp else 24.dp)
                .animateContentSize()
        ) {

            Surface(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp, horizontal = 28.dp)
                    // Flips the card between the return code and the QR code.
                    .graphicsLayer {
                        this.rotationY = rotation
                        // cameraDistance is measured in pixels, so scaling by density keeps the
                        // flip's perspective about the same across screen densities.
                        this.cameraDistance = 12f * density
                    },
                shape = RoundedCornerShape(10.dp),
                color = LocalColors.current.surfacePrimary,
                elevation = 4.dp,
            ) {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The written code is drawn at `fadeInAlpha`, so it is visible only while
                    // `showQr` is true. The QR code uses `fadeOutAlpha` and is visible only while
                    // it is false.
                    ReturnCodeViewContent(
                        showQrState, fadeOutAlphaState, rotationState, qrSize, focusRequester, returnCode,
                        printViewModel, viewState.returnCodeItem, context, this@ReturnCodeActivity,
                        viewStateHolder, fadeInAlphaState,
                    )()
                }
            }
            // Drawn over the card at the bottom of the screen; navigationBarsPadding is needed
            // because onCreate makes the window edge-to-edge.
            Box(
                contentAlignment = Alignment.BottomCenter,
                modifier = Modifier.fillMaxSize().navigationBarsPadding(),
            ) {
                // The label and icon are chosen from showQr, and a click flips that same shared
                // flag.
                PrimaryButton(
                    text = when  {
                        showQr -> stringResource(StringIds.tracking_action_generic_parcel_box_qr_codes)
                        else -> stringResource(StringIds.returns_labelless_show_return_code)
                    },
                    icon = when {
                        showQr -> ButtonIcon.Start(iconRes = DrawableIds.ic_qr_code)
                        else -> ButtonIcon.Start(iconRes = DrawableIds.ic_edit)
                    },
                    onClick = ToggleShowCodeAsText(showQrState),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp),
                )
            }
        }
    }

    override fun finish() {
        // overridePendingTransition has to follow finish to replace the default exit animation for
        // this close.
        super.finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(AnimationResIds.slide_in_left, AnimationResIds.slide_out_right)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the same pair of slide animations on entry that finish uses on exit.
        overridePendingTransition(AnimationResIds.slide_in_left, AnimationResIds.slide_out_right)
        applyEdgeToEdge()
        disableLightStatusBar()
        // Runs before setContent, so the view model already has the item id when the UI first
        // reads its state; this is also where the lazy itemId is first read.
        viewModel.setItemId(itemId)

        setContent {
            ZendeNoTheme {

                // Every screen that is drawn comes from ReturnCodeContent, which receives this
                // activity so it can reach the view model and the composables defined here.
                ReturnCodeContent(this@ReturnCodeActivity).Content()

            }

        }

    }

}
