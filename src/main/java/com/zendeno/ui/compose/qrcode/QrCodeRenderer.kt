/*
 * Draws a QR code for a string on a Compose Canvas, either as plain black and white squares or as
 * a branded variant built from vector icons. The choice comes from a flag in settings collected
 * from a Hilt view model. QrCodeRenderer encodes the text with the settings' error correction
 * level. It then derives a whole-pixel module size and a centring offset from the canvas size held
 * in a shared renderer state, and hands both to one of the two drawing composables. Each drawing
 * composable writes its measured size back into that state from onGloballyPositioned, so the size
 * is zero until the first layout reports it.
 */
package com.zendeno.ui.compose.qrcode

import android.os.Bundle
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.toSize
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.utils.qr.QrCode

@Composable
public fun QrCodeRenderer(
    modifier: Modifier = Modifier,
    dataToEncode: String,
) {
    // Reading the collected flow's value here makes this composable follow settings changes; the
    // destructuring takes the enabled flag first and the error correction level second.
    val (enabled, eccLevel) = unwrapSettings(
        hiltViewModel<BrandedQrCodeViewModel>().brandedQrCodeSettingsStateFlow.collectAsState(),
    )

    val rendererState = rememberQrCodeRendererState()
    // Keyed on both the text and the level, so the code is re-encoded only when either changes,
    // not on every recomposition.
    val encodedQrCode = remember(dataToEncode, eccLevel) {
        mutableStateOf(QrCode.encodeText(dataToEncode, eccLevel))
    }

    // The canvas is divided into the QR modules plus A_MARGIN extra modules; the leftover space is split evenly.
    val modSize =
        (minOf(rendererState.size.height, rendererState.size.width) / (unwrapQrCode(encodedQrCode).modules.size + A_MARGIN)).toInt()
    // With a 300 px side and a 21-module code the divisor is 29: modSize is 10, and 300 % 29
    // leaves 10 px, half of which (5) plus 4 modules (40) gives an offset of 45, placing the code
    // 4 modules in from the edge. Before the first layout the size is 0, so both values are 0.
    val offset = ((minOf(rendererState.size.height, rendererState.size.width) % (unwrapQrCode(encodedQrCode).modules.size + A_MARGIN))
        / 2f).toInt() +
        (4 * modSize)

    if (enabled) {
        BrandedQrCode(
            modifier = modifier,
            rendererState = rendererState,
            qr = unwrapQrCode(encodedQrCode),
            moduleSize = modSize,
            offset = offset,
        )
    } else {
        RegularQrCode(
            modifier = modifier,
            rendererState = rendererState,
            qrCode = unwrapQrCode(encodedQrCode),
            moduleSize = modSize,
            offset = offset,
        )
    }
}

/**
 * Paints every module, light ones included, as a square cell starting at offset. rendererState
 * must be a QrCodeRendererStateImpl, as returned by rememberQrCodeRendererState, or the cast in
 * onGloballyPositioned throws.
 */
@Composable
fun RegularQrCode(
    modifier: Modifier,
    rendererState: QrCodeRendererState,
    qrCode: QrCode,
    moduleSize: Int,
    offset: Int,
) {
    val black = colorResource(id = com.zendeno.common.R.color.black)
    val white = colorResource(id = com.zendeno.common.R.color.white)

    Canvas(
        modifier = modifier
            .onGloballyPositioned { (rendererState as QrCodeRendererStateImpl).value = it.size.toSize() }
            .fillMaxSize(),
    ) {
        qrCode.modules.forEachIndexed { row, rA ->
            rA.forEachIndexed { col, rC ->
                val xPos = offset + (col * moduleSize).toFloat()
                val yPos = offset + (row * moduleSize).toFloat()

                val color = if (rC) black else white
                // Each rect is A_WIDTH px wider and taller than its cell, so neighbouring cells
                // overlap by one pixel.
                drawRect(
                    color = color,
                    topLeft = Offset(xPos, yPos),
                    size = Size(A_WIDTH + moduleSize, A_WIDTH + moduleSize),
                )
            }
        }
    }
}

/**
 * Draws the three finder patterns as single Box icons and every other dark module as a
 * horizontal-run icon. Light modules are not drawn, so whatever lies behind the canvas shows
 * through them.
 */
@Composable
fun BrandedQrCode(
    modifier: Modifier,
    rendererState: QrCodeRendererState,
    qr: QrCode,
    moduleSize: Int,
    offset: Int,
) {
    val vectors = mapOf(
        QrModuleShape.Box to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_box)),
        QrModuleShape.Left to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_left)),
        QrModuleShape.Right to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_right)),
        QrModuleShape.Middle to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_middle)),
        QrModuleShape.Round to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_round)),
    )

    BoxWithConstraints {
        Canvas(
            modifier = modifier
                .onGloballyPositioned { (rendererState as QrCodeRendererStateImpl).value = it.size.toSize() }
                .fillMaxSize(),
        ) {
            qr.modules.forEachIndexed { row, rA ->
                rA.forEachIndexed { col, rC ->
                    val xPos = offset + (col * moduleSize).toFloat()
                    val yPos = offset + (row * moduleSize).toFloat()

                    // The Box is drawn once, from the finder's top-left module, at MULT times the
                    // module size so that it covers the whole 7×7 pattern.
                    if (shouldBeBox(qr.modules.size, row, col)) {
                        drawModuleIcon(
                            size = moduleSize * MULT,
                            xDrawPosition = xPos,
                            yDrawPosition = yPos,
                            vectorPainter = vectors.getValue(QrModuleShape.Box),
                        )
                    } else if (rC && isNotInBoxArea(qr.modules.size, row, col)) {
                        // Dark modules inside a finder area are skipped because the Box icon
                        // already covers them; the rest pick their icon from their left and right
                        // neighbours.
                        drawModuleIcon(
                            size = moduleSize,
                            xDrawPosition = xPos,
                            yDrawPosition = yPos,
                            vectorPainter = vectors.getValue(qr.modules.edgeShapeAt(row, col)),
                        )
                    }
                }
            }
        }
    }
}

/**
 * Extra pixels added to each side of a plain cell.
 */
private const val A_WIDTH = 1f
/**
 * Quiet zone in modules around the code, split half on each side, which matches the 4 * modSize
 * added to the offset.
 */
private const val A_MARGIN = 8

private fun unwrapSettings(
    provider: State<BrandedQrCodeSettings>,
): BrandedQrCodeSettings = provider.value

private fun unwrapQrCode(
    provider: MutableState<QrCode>,
): QrCode = provider.value

/**
 * Moves the canvas origin to the module's top-left so the painter draws at (0,0), then moves it
 * back. Without the second translate, every later icon would be shifted by the sum of all earlier
 * positions.
 */
private fun DrawScope.drawModuleIcon(
    size: Int,
    xDrawPosition: Float,
    yDrawPosition: Float,
    vectorPainter: VectorPainter,
) {
    drawContext.transform.translate(xDrawPosition, yDrawPosition)
    with(vectorPainter) {
        draw(
            size = Size(size.toFloat(), size.toFloat()),
        )
    }
    drawContext.transform.translate(-xDrawPosition, -yDrawPosition)
}

/**
 * Picks a run shape from the horizontal neighbours only. For a dark segment of three modules, the
 * ends get Left and Right and the centre gets Middle, while a lone module gets Round. A neighbour
 * beyond the row edge counts as light.
 */
private fun Array<BooleanArray>.edgeShapeAt(row: Int, col: Int): QrModuleShape {
    val leftDark: Boolean = this[row].getOrNull(col - 1) ?: false
    val rightDark: Boolean = this[row].getOrNull(col + 1) ?: false

    return when {
        !leftDark && rightDark -> QrModuleShape.Left
        leftDark && !rightDark -> QrModuleShape.Right
        !leftDark && !rightDark -> QrModuleShape.Round
        else -> QrModuleShape.Middle
    }
}

/**
 * True only at the top-left module of each of the three finder patterns; for a 21-module code
 * these are (0,0), (0,14) and (14,0).
 */
internal fun shouldBeBox(
    modulesSize: Int,
    row: Int,
    col: Int,
) = (row == 0 && col == 0) ||
        (row == 0 && col == modulesSize - MULT) ||
        (row == modulesSize - MULT && col == 0)

/**
 * False inside any of the three MULT×MULT finder squares; for 21 modules these cover rows and
 * columns 0–6 and 14–20 at the top-left, top-right and bottom-left corners.
 */
internal fun isNotInBoxArea(
    modulesSize: Int,
    row: Int,
    col: Int,
) = !(
        (row in 0 until MULT && col in 0 until MULT) ||
            (row in 0 until MULT && col in (modulesSize - MULT) until modulesSize) ||
            (row in (modulesSize - MULT) until modulesSize && col in 0 until MULT)
        )

/**
 * Keeps the measured canvas size across recomposition and saved-state restoration. The initial
 * size is packed into a Bundle under size_height and size_width and fed through the saver's
 * restore; the !! throws if restore returns null.
 */
@Composable
fun rememberQrCodeRendererState(
    size: Size = Size(0f, 0f),
): QrCodeRendererState = rememberSaveable(saver = QrCodeRendererStateImpl.saver) {
    // QrCodeRendererStateImpl is only created through its saver's restore (private constructor).
    @Suppress("UNCHECKED_CAST")
    (QrCodeRendererStateImpl.saver as Saver<QrCodeRendererStateImpl, Bundle>)
        .restore(bundleOf("size_height" to size.height, "size_width" to size.width))!!
}

/**
 * Side length in modules of a QR finder pattern, also used as the scale of the Box icon.
 */
private const val MULT = 7
