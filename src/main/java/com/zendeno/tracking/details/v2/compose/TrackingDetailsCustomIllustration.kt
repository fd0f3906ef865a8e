/*
 * Draws the top illustration of the tracking details screen and, over it, a framed card that shows
 * the parcel's pickup code in the form its type calls for: a QR code, a shelf ID, an item barcode
 * or PIN codes. TrackingDetailsCustomIllustration reads the header data, sizes the card from the
 * screen width and the header from the screen height, and stacks the header and the card in one
 * box. The header height and, for animated headers, the card's width, height and corner radius all
 * follow the shared showQRCode state, with 200 ms tweens on one easing curve. QR codes are encoded
 * in a launched effect, and their cell size and offset come from the renderer's measured size.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieAnimatable
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.zendeno.common.translations.R
import com.zendeno.common.views.Barcode
import com.zendeno.tracking.common.data.PickupCode
import com.zendeno.tracking.common.data.TopIllustrationResources
import com.zendeno.tracking.details.fragment.TrackingDetailsViewData
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.qrcode.BrandedQrCode
import com.zendeno.ui.compose.qrcode.rememberQrCodeRendererState
import com.zendeno.utils.qr.QrCode
import kotlinx.coroutines.delay

/**
 * Shared by every size tween in this file, so the header, card and corner animations move on the
 * same curve.
 */
private val easing = CubicBezierEasing(0.33f, 0.13f, 0.77f, 0.67f)

/**
 * Centres a looping animation above a "generating QR code" label, filling the height it is given
 * so the pair sits mid-card.
 */
@Composable
fun QrCodeLoading(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        QrCodeLoadingAnimation(modifier = Modifier.size(72.dp))
        Text(
            text = stringResource(id = R.string.tracking_details_generating_qr_code),
            modifier = Modifier.padding(top = 16.dp),
            color = LocalColors.current.contentSecondary,
            style = TextStyles.bodyEmphasis
        )
    }
}

@Composable
fun QrCodeLoadingAnimation(modifier: Modifier = Modifier) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(com.zendeno.tracking.details.R.raw.tracking_details_loading_qr_code)
    )
    val state = rememberLottieAnimatable()
    // Nothing is drawn until the raw resource has been parsed and the composition is non-null.
    composition?.let {
        // Keyed on Unit, so the animation starts once per entry into composition and is not
        // restarted when this recomposes.
        LaunchedEffect(Unit) {
            state.animate(
                composition = composition,
                iterations = Integer.MAX_VALUE,
            )
        }

        LottieAnimation(
            composition = state.composition,
            progress = state.progress,
            modifier = modifier,
        )
    }
}

/**
 * Shows a loader until the pickup code has been encoded, then fades in the branded QR code with
 * the code text below it.
 */
@Composable
fun QrCodeWrapper(
    modifier: Modifier = Modifier,
    pickupCode: String,
    showLoading: Boolean,
    simulateDelay: Boolean,
) {
    val qrCodeRendererState = rememberQrCodeRendererState()

    // Both flags change together once encoding ends, so the loader and the QR code are never meant
    // to be visible at the same time.
    var qrCodeValue: QrCode? by remember { mutableStateOf(null) }
    var loading by remember { mutableStateOf(true) }
    var done by remember { mutableStateOf(false) }
    // Keyed on pickupCode, so a new code is encoded again; encoding runs before the optional
    // delay, so the value is ready when the loader hides.
    LaunchedEffect(pickupCode) {
        qrCodeValue = QrCode.encodeText(pickupCode, QrCode.Ecc.MEDIUM)
        if (simulateDelay) {
            // Simulate a delay in qr code generation
            delay(4000)
        }
        done = true
        loading = false
    }

    // The loader needs both flags: the effect must still be running and the caller must allow it,
    // which PickupCodeFrame does only once the card is fully expanded or not animated.
    AnimatedVisibility(loading && showLoading, enter = fadeIn(), exit = fadeOut()) {
        QrCodeLoading(modifier = modifier)
    }
    // Fades in only; no exit transition is given.
    AnimatedVisibility(done && !loading, enter = fadeIn()) {
        qrCodeValue?.let { qrCode ->
            val height = qrCodeRendererState.size.height.toFloat()
            val width = qrCodeRendererState.size.width.toFloat()
            val smallestDimension = minOf(height, width)
            val defaultPadding = 8f
            // Eight extra cells are added to the module count, leaving room for four empty cells
            // on each side of the code.
            val targetSize = qrCode.modules.size + defaultPadding

            // Example: 780 px square and 25 modules give targetSize 33, cellSize 23 (from 23.6),
            // extraSpace 21 and offset 10 + 92 = 102.
            val cellSize = (smallestDimension / targetSize).toInt()

            val extraSpace = (smallestDimension % targetSize)
            // The offset centres the leftover pixels that integer division drops, then adds a
            // four-cell margin.
            val offset = (extraSpace / 2f).toInt() + (4 * cellSize)

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                BrandedQrCode(
                    modifier = Modifier.size(260.dp),
                    state = qrCodeRendererState,
                    qrCode = qrCode,
                    cellSize = cellSize,
                    codeOffset = offset
                )

                Text(
                    text = pickupCode.toString(),
                    modifier = Modifier.padding(start = 24.dp, end = 24.dp, bottom = 24.dp),
                    color = LocalColors.current.qrCodeText,
                    letterSpacing = 2.sp,
                    textAlign = TextAlign.Center,
                    style = TextStyles.bodyEmphasis
                )
            }
        }
    }
}

/**
 * Entry point: combines the tinted header, sized from screen height, with the pickup code card,
 * sized from screen width, and drives both from showQRCode.
 */
@Composable
internal fun TrackingDetailsCustomIllustration(
    alpha: MutableState<Float>,
    resources: TopIllustrationResources,
    showQRCode: MutableState<Boolean>,
    headerData: TrackingDetailsViewData.IllustrationHeaderData,
) {
    val animated = headerData.isAnimated
    val pickupCode = headerData.pickupCode

    val (containerWidth, containerHeight) = calculateFrameSize()
    // The returned header height is either a fixed value or an animated one, depending on whether
    // the header is animated.
    val headerHeight = setupAnimation(animated, showQRCode)

    val color = colorResource(id = resources.backgroundColorRes)
    // The tint follows the caller's alpha only while the QR code is hidden and the user is not
    // authorised; in every other case the tint is fully opaque.
    val backgroundAlpha =
        if (!showQRCode.value && !headerData.isAuthorised) {
            alpha.value
        } else {
            1f
        }
    ZendeNoTheme {
        // Top-centred box: the header is drawn first, underneath, and the card is centred on top
        // of it.
        Box(Modifier.fillMaxWidth().wrapContentHeight(), contentAlignment = Alignment.TopCenter) {
            PickupCodeHeader(headerHeight, color, backgroundAlpha, resources)
            PickupCodeFrame(
                Modifier.align(Alignment.Center), containerWidth, containerHeight, showQRCode, animated, pickupCode
            )
        }
    }
}

/**
 * Renders the item ID as a horizontal barcode drawable inside an Image, with a label above it and,
 * optionally, the spaced ID text below.
 */
@Composable
private fun ItemIDBarcode(modifier: Modifier, itemId: String, showItemIdText: Boolean = true) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(id = R.string.item_id),
            modifier = Modifier.padding(bottom = 12.dp),
            color = LocalColors.current.qrCodeText,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyEmphasis
        )

        val barcodeView = Barcode()
        barcodeView.setOrientation(Barcode.Orientation.HORIZONTAL)
        barcodeView.setBarcodeData(itemId)

        // The 3:1 aspect ratio fixes the barcode's height from whatever width the column gives it.
        Image(
            modifier = Modifier.aspectRatio(3f),
            painter = rememberDrawablePainter(barcodeView),
            contentDescription = null,
        )

        if (showItemIdText) {
            Text(
                text = itemId,
                modifier = Modifier.padding(top = 8.dp),
                color = LocalColors.current.qrCodeText,
                letterSpacing = 4.sp,
                textAlign = TextAlign.Center,
                style = TextStyles.body
            )
        }
    }
}

/**
 * Splits one PIN string into two labelled codes: the first four characters and everything after
 * them.
 */
@Composable
private fun PakkeboksCodes(
    pickupCode: PickupCode.Pakkeboks,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        PinCode(
            Modifier, stringResource(id = R.string.jalleVan_pinCodeOne_label), pickupCode.pinCode.take(4)
        )
        Spacer(24.dp)
        PinCode(
            Modifier, stringResource(id = R.string.jalleVan_pinCodeTwo_label), pickupCode.pinCode.drop(4)
        )
    }
}

/**
 * Picks the card's content by pickup code subtype; every branch except QR keeps a fixed width and
 * wraps its height.
 */
@Composable
private fun PickupCodeFrame(
    modifier: Modifier = Modifier,
    width: Dp,
    height: Dp,
    showQRCode: MutableState<Boolean>,
    animated: Boolean,
    pickupCode: PickupCode?,
) {
    // With no pickup code, no card is drawn at all.
    pickupCode ?: return

    // Called before the type checks so every subtype gets the same width, height and corner
    // radius, whether animated or fixed.
    val (animatedWidth, animatedHeight, animatedCornerRadius) = setupContainer(animated, showQRCode, width, height)

    // Only the QR branch hides behind showQRCode and slides in vertically when animated; it also
    // takes the full animated height rather than wrapping its content.
    if (pickupCode is PickupCode.QR) {
        AnimatedVisibility(showQRCode.value, enter = if (animated) slideInVertically() else EnterTransition.None) {
            Box(
                modifier
                    .border(
                        0.5.dp, LocalColors.current.dividerOnSurface, RoundedCornerShape(animatedCornerRadius)
                    )
                    .background(
                        LocalColors.current.qrCodeBackground, RoundedCornerShape(animatedCornerRadius)
                    )
                    .size(animatedWidth, animatedHeight),
                contentAlignment = Alignment.TopStart
            ) {
                QrCodeWrapper(
                    Modifier.fillMaxWidth().fillMaxHeight(),
                    pickupCode.code,
                    // Only show loader if container is fully expanded
                    showLoading = animatedWidth == width && animatedHeight == height || !animated,
                    simulateDelay = animated,
                )
            }
        }
    } else if (pickupCode is PickupCode.FinnishSP) {
        Box(
            modifier
                .border(0.5.dp, LocalColors.current.dividerOnSurface, RoundedCornerShape(animatedCornerRadius))
                .background(
                    LocalColors.current.qrCodeBackground, RoundedCornerShape(animatedCornerRadius)
                )
                .width(animatedWidth)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // A shelf ID, if present, takes priority; otherwise the item barcode is shown.
            pickupCode.finnishShelfId?.let { id ->
                ShelfID(id)
            } ?: ItemIDBarcode(
                Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                pickupCode.itemId
            )
        }
    } else if (pickupCode is PickupCode.KeskoSP) {
        Box(
            modifier
                .border(0.5.dp, LocalColors.current.dividerOnSurface, RoundedCornerShape(animatedCornerRadius))
                .background(
                    LocalColors.current.qrCodeBackground, RoundedCornerShape(animatedCornerRadius)
                )
                .width(animatedWidth)
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            // The view type chooses between a PIN alone, a PIN with a QR code, or a PIN with a
            // barcode; any other value leaves the card empty.
            when (pickupCode.accessCodeViewType) {
                PickupCode.KeskoSP.AccessCodeViewType.PinCode -> PinCode(
                    Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
                    stringResource(R.string.pin_code),
                    pickupCode.code
                )
                PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusQrCode -> PinCodePlusQrCode(
                    modifier.padding(bottom = 24.dp),
                    pickupCode
                )
                PickupCode.KeskoSP.AccessCodeViewType.PinCodePlusBarCode -> PinCodePlusBarCode(pickupCode)
                else -> {}
            }
        }
    } else if (pickupCode is PickupCode.Pakkeboks) {
        // Unlike the other branches, this card sizes itself from its content plus fixed padding,
        // ignoring the animated width and height.
        Box(
            modifier
                .border(0.5.dp, LocalColors.current.dividerOnSurface, RoundedCornerShape(animatedCornerRadius))
                .background(
                    LocalColors.current.qrCodeBackground, RoundedCornerShape(animatedCornerRadius)
                )
                .padding(horizontal = 56.dp, vertical = 32.dp)
                .wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            PakkeboksCodes(pickupCode)
        }
    } else if (pickupCode is PickupCode.GenericJalleVan) {
        TODO()
    } else {
        // Any other pickup code type shows a plain text message instead of a card.
        Text(text = "Unsupported pickup code")
    }
}

/**
 * Stretches the illustration to the full width and the given height, then recolours it.
 */
@Composable
private fun PickupCodeHeader(
    headerHeight: Dp,
    color: Color,
    alpha: Float,
    resources: TopIllustrationResources,
) {
    Box(
        modifier = Modifier.fillMaxWidth().wrapContentHeight(Alignment.Top), contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(id = resources.illustrationResV2),
            contentDescription = "Vanilla illustration",
            modifier = Modifier.fillMaxWidth().height(headerHeight),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(color.copy(alpha = alpha), BlendMode.SrcAtop)
        )
    }
}

/**
 * Shows a label above the code, split into groups of four characters for easier reading.
 */
@Composable
private fun PinCode(modifier: Modifier, label: String, code: String) {
    // Example: "12345678" becomes "1234 5678", and "12345" becomes "1234 5".
    val formattedCode = code.chunked(4).joinToString(" ")
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = 8.dp),
            color = LocalColors.current.qrCodeText,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyEmphasis
        )

        Text(
            text = formattedCode,
            color = LocalColors.current.contentAccent,
            textAlign = TextAlign.Center,
            style = TextStyles.heading1
        )
    }
}

/**
 * Barcode with its ID text hidden, then a divider, then the PIN, all in one padded column.
 */
@Composable
private fun PinCodePlusBarCode(pickupCode: PickupCode.KeskoSP) {
    Column(
        Modifier.padding(horizontal = 24.dp, vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ItemIDBarcode(Modifier, pickupCode.itemId, showItemIdText = false)
        Spacer(16.dp)
        Divider()
        Spacer(16.dp)
        PinCode(Modifier, stringResource(R.string.pin_code), pickupCode.code)
    }
}

/**
 * Shows a QR code for the PIN, with no loader or delay, above a divider and the PIN itself.
 */
@Composable
private fun PinCodePlusQrCode(modifier: Modifier, pickupCode: PickupCode.KeskoSP) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        val qrCodeRendererState = rememberQrCodeRendererState()

        var qrCode: QrCode? by remember { mutableStateOf(null) }
        var loading by remember { mutableStateOf(true) }
        var done by remember { mutableStateOf(false) }
        // Encodes pickupCode.code again whenever the pickup code changes; until it does, only the
        // divider and PIN are shown.
        LaunchedEffect(pickupCode) {
            qrCode = QrCode.encodeText(pickupCode.code, QrCode.Ecc.MEDIUM)
            done = true
            loading = false
        }

        // Uses the same cell size and offset formula as QrCodeWrapper: eight spare cells, leftover
        // pixels centred.
        qrCode?.let { qrCode ->
            val height = qrCodeRendererState.size.height.toFloat()
            val width = qrCodeRendererState.size.width.toFloat()
            val smallestDimension = minOf(height, width)
            val defaultPadding = 8f
            val targetSize = qrCode.modules.size + defaultPadding

            val cellSize = (smallestDimension / targetSize).toInt()

            val extraSpace = (smallestDimension % targetSize)
            val offset = (extraSpace / 2f).toInt() + (4 * cellSize)

            BrandedQrCode(
                modifier = Modifier.size(260.dp),
                state = qrCodeRendererState,
                qrCode = qrCode,
                cellSize = cellSize,
                codeOffset = offset
            )
        }

        Divider(40.dp)
        Spacer(16.dp)
        PinCode(Modifier, stringResource(R.string.pin_code), pickupCode.code)
    }
}

/**
 * Returns the width, height and corner radius for the card. Cards that are not animated get the
 * targets at once; animated cards move between a 44dp square with square corners and the full size
 * with 32dp corners, following showQRCode.
 */
@Composable
private fun setupContainer(
    animated: Boolean,
    showQRCode: MutableState<Boolean>,
    targetWidth: Dp,
    targetHeight: Dp
): Triple<Dp, Dp, Dp> {
    val startWidth = 44.dp
    val startHeight = 44.dp
    val startCornerRadius = 0.dp
    val targetCornerRadius = 32.dp

    if (!animated) {
        return Triple(targetWidth, targetHeight, targetCornerRadius)
    }

    val heightTarget = if (!showQRCode.value) startHeight else targetHeight
    val widthTarget = if (!showQRCode.value) startWidth else targetWidth
    val radiusTarget = if (!showQRCode.value) startCornerRadius else targetCornerRadius

    val heightAnimation = animateDpAsState(
        targetValue = heightTarget, animationSpec = tween(durationMillis = 200, easing = easing), label = ""
    )

    val widthAnimation = animateDpAsState(
        targetValue = widthTarget, animationSpec = tween(durationMillis = 200, easing = easing), label = ""
    )

    // The corner radius waits 175 ms and then runs for 25 ms, so it ends together with the 200 ms
    // size tweens and the corners round only at the end.
    val radiusAnimation = animateDpAsState(
        targetValue = radiusTarget, animationSpec = tween(durationMillis = 25, delayMillis = 175, easing = easing), label = ""
    )

    // Triple order is width, height, radius, which matches how PickupCodeFrame destructures it.
    return Triple(widthAnimation.value, heightAnimation.value, radiusAnimation.value)
}

@Composable
private fun calculateFrameSize(): Pair<Dp, Dp> {
    val configuration = LocalConfiguration.current

    val desiredWidth = configuration.screenWidthDp.dp * 0.7f
    val desiredHeight = desiredWidth * 1.12f

    return Pair(desiredWidth, desiredHeight)
}

/**
 * Returns the header height: 28% of the screen height while the QR code is hidden and 37% while it
 * is shown, each minus 56dp. Example: an 800dp screen gives 168dp and 240dp.
 */
@Composable
private fun setupAnimation(animated: Boolean, showQRCode: MutableState<Boolean>): Dp {
    val contentOffsetCorrection = 56.dp

    val configuration = LocalConfiguration.current
    val defaultHeight = (configuration.screenHeightDp.dp * 0.28f) - contentOffsetCorrection

    val expandedHeight = (configuration.screenHeightDp.dp * 0.37f) - contentOffsetCorrection

    // Headers that are not animated jump between the two heights; animated ones tween over 200 ms.
    if (!animated) {
        return if (showQRCode.value) expandedHeight else defaultHeight
    }

    return animateDpAsState(
        targetValue = if (showQRCode.value) expandedHeight else defaultHeight,
        animationSpec = tween(durationMillis = 200, easing = easing),
        label = ""
    ).value
}

/**
 * Shows a labelled shelf ID in large, widely spaced text.
 */
@Composable
private fun ShelfID(shelfId: String) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = stringResource(R.string.shelf_id),
            modifier = Modifier.padding(bottom = 8.dp),
            color = LocalColors.current.qrCodeText,
            textAlign = TextAlign.Center,
            style = TextStyles.bodyEmphasis
        )

        Text(
            text = shelfId,
            color = LocalColors.current.contentAccent,
            letterSpacing = 4.sp,
            textAlign = TextAlign.Center,
            style = TextStyles.heading1
        )
    }
}
