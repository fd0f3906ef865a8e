/*
 * Lays out the body of the return code screen as a composable object built from fixed inputs. A
 * shared boolean state chooses between a QR code layout and a text layout. Share, print and help
 * actions are wired to the activity, context and print view model it was built with. Each visible
 * element gets a graphics layer block built from a pair of State holders and cached with remember:
 * the QR branch pairs stateHolder with fallbackStateHolder, and the text branch pairs scaleState
 * with fallbackStateHolder. Emissions from the print view model's flow recompose the QR branch and
 * decide whether its print button appears.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.tracking.common.print.PrintShippingLabelButton
import com.zendeno.tracking.common.print.PrintShippingLabelViewModel
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.Divider as PostNordDivider
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.qrcode.QrCodeRenderer
import designsystem.AppTypography as PostNordTypography
import designsystem.LocalPostNordColors
import designsystem.VerticalSpacer

/**
 * Content of the return code screen.
 * When [flag] is not set, the return code is shown as a QR code with the code below it.
 * When [flag] is set, the return code is shown as text to be written clearly on the parcel.
 */
internal class ReturnCodeViewContent(
    private val flag: MutableState<Boolean>,
    private val stateHolder: State<Float>,
    private val fallbackStateHolder: State<Float>,
    private val weight: Dp,
    private val focusRequester: FocusRequester,
    private val code: String,
    private val viewModel: PrintShippingLabelViewModel,
    private val viewState: ReturnCodeItem?,
    private val context: Context,
    private val activity: ReturnCodeActivity,
    private val viewStateHolder: State<ReturnCodeViewState>,
    private val scaleState: State<Float>,
) {

    /**
     * Holds no state of its own. Reading flag.value below subscribes this composition, so a flip
     * of the flag, such as the one ToggleShowCodeAsText performs, recomposes and swaps the branch.
     */
    @Composable
    operator fun invoke() {
        // False selects the QR layout and true the text layout. Both repeat the same header row,
        // bordered box of width weight and divider, so a change to shared styling has to be made
        // in both places.
        if (!flag.value) {
            // QR code view
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Unlike the text branch's header, this row is not focusable. Its layer applies to
                // the whole row, including the title and the share icon.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .graphicsLayer(
                            remember(stateHolder, fallbackStateHolder) {
                                // remember keyed on the two State objects keeps one layer block
                                // across recompositions. Because the holders are passed rather
                                // than their values, a change of value does not rebuild the block;
                                // only a different State instance does. The same pattern repeats
                                // for every layer below.
                                FadedGraphicsLayerPair(stateHolder, fallbackStateHolder)
                            }
                        )
                ) {
                    // Falls back to the untranslated literal whenever the left side is null, for
                    // example when viewState is null.
                    val shareLabel = viewState?.name ?: "Unknown"

                    Text(
                        text = shareLabel,
                        textAlign = TextAlign.Start,
                        style = PostNordTypography.title,
                        color = LocalPostNordColors.current.textPrimary
                    )

                    // Takes all leftover width in the row, pushing the share icon to the end edge.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )

                    // Tapping runs ShareParcelBySmsAction. The translated content description
                    // gives screen readers a label for this icon-only control.
                    Icon(
                        painter = painterResource(com.zendeno.common.views.R.drawable.ic_share),
                        contentDescription = stringResource(R.string.app_chooser_share),
                        modifier = Modifier.clickable(onClick = ShareParcelBySmsAction(context, activity)),
                        tint = LocalPostNordColors.current.iconPrimary
                    )
                }
                // The QR box takes its width from weight and can receive focus through
                // focusRequester. graphicsLayer comes last in the chain, so it covers only the
                // rendered QR content, not the border and background drawn by the earlier
                // modifiers; the text branch places its layer before them.
                QrCodeRenderer(
                    Modifier
                        .width(weight)
                        .focusRequester(focusRequester)
                        .focusable()
                        .border(
                            0.5.dp,
                            LocalPostNordColors.current.border,
                            RoundedCornerShape(8.dp)
                        )
                        .background(
                            LocalPostNordColors.current.surface,
                            RoundedCornerShape(8.dp)
                        )
                        .graphicsLayer(
                            remember(stateHolder, fallbackStateHolder) {
                                FadedGraphicsLayerPairAlt(stateHolder, fallbackStateHolder)
                            }
                        ),
                    code
                )
                // clearAndSetSemantics drops the text's own semantics and exposes only what
                // ClearSemanticsAction.instance sets, so a screen reader does not read the code as
                // plain text. The 2sp letter spacing separates the characters visually.
                Text(
                    text = code,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = 20.dp)
                        .clearAndSetSemantics(ClearSemanticsAction.instance)
                        .graphicsLayer(
                            remember(stateHolder, fallbackStateHolder) {
                                FadedGraphicsLayerPairBeta(stateHolder, fallbackStateHolder)
                            }
                        ),
                    letterSpacing = TextUnit(2f, TextUnitType.Sp),
                    color = LocalPostNordColors.current.textPrimary,
                    style = PostNordTypography.heading,
                    textAlign = TextAlign.Center
                )
                // Secondary instruction text below the code, with its own layer block built from
                // the same pair of holders.
                Text(
                    text = stringResource(R.string.returns_labelless_show_qr_code_text),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .graphicsLayer(
                            remember(stateHolder, fallbackStateHolder) {
                                FadedGraphicsLayerPairGamma(stateHolder, fallbackStateHolder)
                            }
                        ),
                    textAlign = TextAlign.Center,
                    style = PostNordTypography.bodyMedium,
                    color = LocalPostNordColors.current.textSecondary
                )
                // Spacing and a divider separate the code from the optional print button.
                VerticalSpacer(8.dp)
                PostNordDivider(
                    color = LocalPostNordColors.current.divider
                )
                // collectAsState is called without an initial value, so viewModel.viewState must
                // be a StateFlow. Each emission recomposes this branch.
                val printViewState by viewModel.viewState.collectAsState()
                // When printing at home is disabled, nothing follows the divider.
                if (printViewState.printAtHomeEnabled) {
                    // The button shows the current print state and sends clicks to
                    // PrintAtHomeAction, which wraps the same view model.
                    PrintShippingLabelButton(printViewState.state, PrintAtHomeAction(viewModel))
                }
            }
        } else {
            // Return code as text, to be written on the parcel
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Header of the text branch: same content as the QR header, but layered with
                // scaleState and made focusable, so focus traversal can land on it.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .graphicsLayer(
                            remember(scaleState, fallbackStateHolder) {
                                ScaledGraphicsLayerPair(scaleState, fallbackStateHolder)
                            }
                        )
                        .focusable()
                ) {
                    // Same null fallback as in the QR header.
                    val shareLabel = viewState?.name ?: "Unknown"

                    Text(
                        text = shareLabel,
                        textAlign = TextAlign.Start,
                        style = PostNordTypography.title,
                        color = LocalPostNordColors.current.textPrimary
                    )

                    Spacer(
                        modifier = Modifier.weight(1f)
                    )

                    // The share icon here runs ShareParcelBySmsActionAlt, not the action class
                    // used in the QR branch.
                    Icon(
                        painter = painterResource(com.zendeno.common.views.R.drawable.ic_share),
                        contentDescription = stringResource(R.string.app_chooser_share),
                        modifier = Modifier.clickable(onClick = ShareParcelBySmsActionAlt(context, activity)),
                        tint = LocalPostNordColors.current.iconPrimary
                    )
                }
                // Here graphicsLayer comes before border and background, so the layer covers them
                // too. mergeDescendants makes the box one accessibility node that carries
                // LabellessReturnCodeSemantics, and focusRequester targets that same node.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .width(weight)
                        .graphicsLayer(
                            remember(scaleState, fallbackStateHolder) {
                                ScaledGraphicsLayerPairAlt(scaleState, fallbackStateHolder)
                            }
                        )
                        .border(
                            0.5.dp,
                            LocalPostNordColors.current.border,
                            RoundedCornerShape(8.dp)
                        )
                        .background(
                            LocalPostNordColors.current.surface,
                            RoundedCornerShape(8.dp)
                        )
                        .semantics(mergeDescendants = true, properties = LabellessReturnCodeSemantics(context))
                        .focusRequester(focusRequester)
                        .focusable(),
                    contentAlignment = Alignment.Center
                ) {
                    // The code inside the box is rendered by the activity's
                    // AccessibleReturnCodeFlow, given the same code and context.
                    activity.AccessibleReturnCodeFlow(code, context)
                }
                // Instruction text under the code box, in secondary color, with its own
                // scale-based layer.
                Text(
                    text = stringResource(R.string.returns_labelless_clearly_write_text),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .graphicsLayer(
                            remember(scaleState, fallbackStateHolder) {
                                ScaledGraphicsLayerPairBeta(scaleState, fallbackStateHolder)
                            }
                        ),
                    textAlign = TextAlign.Center,
                    style = PostNordTypography.bodyMedium,
                    color = LocalPostNordColors.current.textSecondary
                )
                PostNordDivider(
                    color = LocalPostNordColors.current.divider
                )
                // viewStateHolder.value is read during composition, so the action captures the
                // view state current at that pass. The read also subscribes this scope, so a new
                // value builds a new action on recomposition.
                PlatelessButton(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .graphicsLayer(
                            remember(scaleState, fallbackStateHolder) {
                                // Uses the same remember keying as the other layers in this
                                // branch, on scaleState and fallbackStateHolder.
                                RotatedGraphicsLayerPair(scaleState, fallbackStateHolder)
                            }
                        ),
                    text = stringResource(R.string.returns_labelless_clearly_write_title),
                    icon = ButtonIcon.Start(com.zendeno.common.views.R.drawable.ic_question_bubble),
                    onClick = UpdateReturnCodeAction(activity, context, viewStateHolder.value)
                )
            }
        }
    }
}
