/*
 * Draws a QR code onto a Compose Canvas, either as plain black and white squares or as vector
 * shapes. QrCodeRenderer reads a branding flag and an error correction level from the view model
 * and encodes the text into a module matrix. It then works out the module size and margin from the
 * canvas size kept in the renderer state, and passes them to one of the two drawing composables.
 * Each drawing composable writes its laid-out size back into that shared state, which recomposes
 * the caller with the new measurements. On the first pass the size is zero, so modules get a size
 * of 0 until layout reports a real size.
 */
package branding.qr

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendeno.utils.qr.QrCode
import kotlin.math.min
import colors.R as ColorsR
import strings.R as StringsR

@Composable
fun QrCodeRenderer(
    modifier: Modifier = Modifier,
    dataToEncode: String,
) {
    val brandingViewModel: QrCodeViewModel = hiltViewModel()
    val brandingState by brandingViewModel.state.collectAsState()
    // Destructuring takes the branding flag from the state's first component and the error
    // correction level from its second.
    val (isBranded, errorCorrectionLevel) = brandingState
    val rendererState = rememberQrCodeRendererState()

    // Keyed on dataToEncode and the error correction level, so the matrix is rebuilt when
    // either of them changes.
    val qr by remember(dataToEncode, errorCorrectionLevel) {
        mutableStateOf(QrCode.encodeText(dataToEncode, errorCorrectionLevel))
    }

    // Example: a 300x330 canvas with a 21-module matrix gives minSide 300 and modulesPerSide 29.
    // Then boxSize is 10, extraRoom is 300 % 29 = 10, and offset is 5 + 40 = 45. The code spans
    // 210 px from x = 45, which leaves 45 px on each side.
    val minSide = min(rendererState.size.height, rendererState.size.width)
    // Leaves room for a quiet zone of four modules on each side
    val modulesPerSide = qr.modules.size + 8
    // Truncating to Int puts every module on a whole-pixel grid, and the remainder in extraRoom is
    // split evenly into the margin.
    val boxSize = (minSide / modulesPerSide).toInt()
    val extraRoom = minSide % modulesPerSide
    val offset = (extraRoom / 2f).toInt() + (boxSize * 4)

    val qrCodeTalkBackDescription = stringResource(StringsR.string.qr_code_talk_back_description)

    if (isBranded) {
        BrandedQrCode(
            modifier = modifier.semantics(mergeDescendants = true) {
                contentDescription = qrCodeTalkBackDescription
            },
            rendererState = rendererState,
            qr = qr,
            boxSize = boxSize,
            offset = offset)
    } else {
        RegularQrCode(
            modifier = modifier.semantics(mergeDescendants = true) {
                contentDescription = qrCodeTalkBackDescription
            },
            rendererState = rendererState,
            qrCode = qr,
            boxSize = boxSize,
            offset = offset
        )
    }
}

@Composable
fun RegularQrCode(
    modifier: Modifier,
    rendererState: QrCodeRendererState,
    qrCode: QrCode,
    boxSize: Int,
    offset: Int,
) {
    val black = colorResource(ColorsR.color.black)
    val white = colorResource(ColorsR.color.white)

    // The cast assumes the state came from rememberQrCodeRendererState. Reporting the size here is
    // what feeds minSide on the next composition.
    Canvas(modifier = modifier
        .onGloballyPositioned { coordinates ->
            (rendererState as QrCodeRendererStateImpl).updateSize(coordinates.size.toSize())
        }
        .fillMaxHeight()
    ) {
        // The outer index sets y and the inner index sets x. Light modules are also painted, in
        // white, so the background colour doesn't show through.
        qrCode.modules.forEachIndexed { columnIndex, columns ->
            columns.forEachIndexed { rowIndex, active ->
                val x = boxSize * rowIndex + offset
                val y = boxSize * columnIndex + offset
                val color = if (active) black else white
                // Each square is one pixel wider than the step between modules, so neighbouring
                // squares overlap rather than leaving seams.
                val rectSize = boxSize + 1f

                this.drawRect(
                    color = color,
                    topLeft = Offset(x.toFloat(), y.toFloat()),
                    size = Size(rectSize, rectSize))
            }
        }
    }
}

/**
 * Remembers a QrCodeRendererState that holds the measured size of the QR code canvas,
 * so the modules can be fit to the view.
 * The state is saved with [QrCodeRendererStateImpl.saver], so the size survives configuration changes.
 *
 * @param size Initial size, if not provided it will be 0, 0
 *
 * @return QrCodeRendererState
 */
@Composable
fun rememberQrCodeRendererState(
    size: Size = Size(0f, 0f),
): QrCodeRendererState {
    // The initial size is used only when no saved state exists. After a configuration change, the
    // saver restores the last measured size instead.
    return rememberSaveable(
        saver = QrCodeRendererStateImpl.saver
    ) {
        QrCodeRendererStateImpl(size)
    }
}

@Composable
fun BrandedQrCode(
    modifier: Modifier,
    rendererState: QrCodeRendererState,
    qr: QrCode,
    boxSize: Int,
    offset: Int) {
    // getValue on this map would throw for a missing shape. All five shapes that the drawing code
    // can ask for are present.
    val brandedShapes = mapOf(
        QrModuleShape.Box to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_box)),
        QrModuleShape.Left to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_left)),
        QrModuleShape.Right to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_right)),
        QrModuleShape.Middle to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_middle)),
        QrModuleShape.Round to rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_qr_code_round))
    )

    BoxWithConstraints {
        Canvas(modifier = modifier
            .onGloballyPositioned { coordinates ->
                (rendererState as QrCodeRendererStateImpl).updateSize(coordinates.size.toSize())
            }
            .fillMaxHeight()
        ) {
            // The receiver is the matrix itself, so this.size is its side length and the matrix is
            // what gets passed to shapeFor.
            with(qr.modules) {
                forEachIndexed { columnIndex, columns ->
                    columns.forEachIndexed { rowIndex, active ->
                        val x = boxSize * rowIndex + offset
                        val y = boxSize * columnIndex + offset

                        // A finder anchor draws one Box shape seven modules wide, which covers the
                        // whole pattern. The other cells of the pattern fail isDataModule and are
                        // skipped. Light data modules draw nothing.
                        if (isFinderCenter(this.size, columnIndex, rowIndex)) {
                            drawTranslated(this@Canvas, boxSize * 7, x.toFloat(), y.toFloat(), brandedShapes.getValue(QrModuleShape.Box))
                        } else if (active && isDataModule(this.size, columnIndex, rowIndex)) {
                            drawTranslated(
                                this@Canvas,
                                boxSize,
                                x.toFloat(),
                                y.toFloat(),
                                brandedShapes.getValue(shapeFor(
                                    this,
                                    columnIndex,
                                    rowIndex
                                ))
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Whether the module is the top-left corner of one of the three finder patterns.
 */
fun isFinderCenter(size: Int, row: Int, col: Int): Boolean {
    // For a 21-module matrix the anchors are (0,0), (0,14) and (14,0).
    val topLeft = 0 to 0
    val topRight = 0 to size - 7
    val bottomLeft = size - 7 to 0

    return (topLeft.first == row && topLeft.second == col) ||
            (topRight.first == row && topRight.second == col) ||
            (bottomLeft.first == row && bottomLeft.second == col)
}

/**
 * Whether the module lies outside the three 7x7 finder patterns.
 */
fun isDataModule(size: Int, row: Int, col: Int): Boolean {
    // The ranges are half-open. For size 21, the second finder covers rows 0..6 and columns
    // 14..20.
    val finder1 = (0 until 7) to (0 until 7)
    val finder2 = (0 until 7) to (size - 7 until size)
    val finder3 = (size - 7 until size) to (0 until 7)

    return !(row in finder1.first && col in finder1.second) &&
            !(row in finder2.first && col in finder2.second) &&
            !(row in finder3.first && col in finder3.second)
}

/**
 * Picks the module shape from whether its left and right neighbours are set.
 */
private fun shapeFor(matrix: Array<BooleanArray>, row: Int, col: Int): QrModuleShape {

    // Only neighbours in the same row are checked. A neighbour off the edge of the row counts as
    // free. Example: in the row [false, true, true, false], column 1 has a free left and a set
    // right, so it gets Left.
    val rowModules = matrix[row]
    val leftFree = rowModules.getOrNull(col - 1)?.not() ?: true
    val rightFree = rowModules.getOrNull(col + 1)?.not() ?: true

    return when {
        leftFree && !rightFree -> QrModuleShape.Left
        !leftFree && rightFree -> QrModuleShape.Right
        leftFree && rightFree -> QrModuleShape.Round
        else -> QrModuleShape.Middle
    }
}

private fun drawTranslated(
    drawScope: DrawScope,
    boxSize: Int,
    x: Float,
    y: Float,
    painter: VectorPainter
) {
    // Translating moves the painter's origin to the module's top-left corner, and the painter is
    // drawn as a square boxSize wide.
    drawScope.translate(x, y) {
        with(painter) {
            draw(
                Size(
                    boxSize.toFloat(), boxSize.toFloat()
                )
            )
        }
    }
}
