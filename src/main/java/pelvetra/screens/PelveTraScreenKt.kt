/*
 * Shows a full-screen image viewer that picks a loading, error or paged-image layout from an
 * ImageState. PelveTraScreen wraps a black toolbar around that choice. Content lays out a
 * HorizontalPager above BottomNavigation, with both sharing one PagerState. Each page renders
 * PelveTra, which decodes a file into a bitmap and applies pinch-zoom and pan through a
 * graphicsLayer. While a zoomed image can still pan sideways, PelveTra consumes the drag so the
 * pager does not also swipe.
 */
package pelvetra.screens

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChanged
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastForEach
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zendeno.common.views.R as CommonViewsR
import com.zendeno.pelvetra.R
import kotlinx.coroutines.launch
import designsystem.ButtonIcon
import designsystem.CloseButton
import designsystem.LocalThemeColors
import designsystem.PlatelessButton
import app.ui.compose.ZendeNoIconButton
import app.ui.compose.ZendeNoPagerIndicator
import com.zendeno.ui.compose.ZendeNoScaffold
import designsystem.Toolbar
import app.ui.compose.TypographyDefaults
import designsystem.progressBarWithState
import designsystem.withCappedFontScale
import app.fragments.ImageState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PelveTraScreen(
    toolBarTitle: String,
    state: ImageState,
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onZoomStarted: () -> Unit,
) {

    // Any state other than Loaded yields an empty list, so the pager only receives paths from a
    // Loaded state.
    val images = (state as? ImageState.Loaded)?.images.orEmpty()
    // The pager state is remembered here rather than in Content, so the pager and the bottom
    // arrows read and change the same current page.
    val pagerState = rememberPagerState()

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier.statusBarsPadding().background(SolidColor(Color.Black)),
                title = { PelveTraToolBar(toolBarTitle, Modifier.weight(1f)) },
                background = SolidColor(Color.Black),
                navigationIcon = {
                    CloseButton(
                        tint = LocalThemeColors.current.iconTint,
                        onClick = { onCloseClicked() }
                    )
                }
            )
        },
        content = {
            when (state) {
                ImageState.Loading -> ErrorScreen(
                    modifier = Modifier.fillMaxSize().navigationBarsPadding(),
                    onRetryClicked = onRetryClicked
                )

                is ImageState.Loaded -> Content(
                    state = pagerState,
                    images = images,
                    modifier = Modifier.fillMaxSize().navigationBarsPadding(),
                    onZoomStarted = onZoomStarted
                )

                ImageState.Initial -> LoadingScreen(
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun Content(
    state: PagerState,
    images: List<String>,
    modifier: Modifier = Modifier,
    onZoomStarted: () -> Unit
) {
    // The pager takes all remaining height through weight(1f), and the navigation row keeps only
    // its own measured height at the bottom.
    Column(modifier = modifier) {
        // The page count equals the list size, and page indices run from 0 to size minus 1, which
        // indexes images directly.
        HorizontalPager(
            count = images.size,
            modifier = Modifier.fillMaxSize().weight(1f),
            state = state,
        ) { page ->
            if (images.isNotEmpty()) {
                // PagerState is passed down so each page can detect when it is no longer current
                // and drop its zoom.
                PelveTra(
                    imagePath = images[page],
                    state = state,
                    page = page,
                    onZoomStarted = onZoomStarted,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        BottomNavigation(
            state = state,
            modifier = Modifier.fillMaxWidth()
                .padding(vertical = 4.dp, horizontal = 6.dp)
        )
    }
}

@Composable
private fun LoadingScreen(modifier: Modifier = Modifier) {
    // The box fills the given modifier, and the fixed 48dp progress indicator is centred inside
    // it.
    Box(modifier = modifier) {
        progressBarWithState(modifier = Modifier.size(48.dp).align(Alignment.Center))
    }
}

@Composable
fun ErrorScreen(modifier: Modifier = Modifier, onRetryClicked: () -> Unit) {
    // SpaceBetween pushes the message block to the top, 96dp below the toolbar, and the retry
    // button to the bottom.
    Column(
        modifier = modifier.fillMaxSize().padding(top = 96.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.padding(start = 64.dp, end = 64.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = CommonViewsR.drawable.ic_picture_off),
                null,
            )
            Text(
                text = stringResource(id = R.string.pod_loadingPhoto_error_title),
                modifier = Modifier.padding(top = 16.dp),
                style = withCappedFontScale(TypographyDefaults.bodyLarge),
                color = LocalThemeColors.current.swatch35,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = R.string.pod_loadingPhoto_error_text),
                modifier = Modifier.padding(top = 8.dp),
                style = withCappedFontScale(TypographyDefaults.bodyMedium),
                color = LocalThemeColors.current.secondaryText,
                textAlign = TextAlign.Center
            )
        }
        // Tapping it only forwards to onRetryClicked, and any reload is left to the caller.
        PlatelessButton(
            modifier = Modifier.padding(start = 16.dp, end = 16.dp, bottom = 37.dp),
            icon = ButtonIcon.Resource(CommonViewsR.drawable.ic_redo),
            text = stringResource(id = R.string.try_again),
            onClick = {
                onRetryClicked()
            },
        )
    }
}

@Composable
fun PelveTraToolBar(
    toolBarTitle: String,
    modifier: Modifier = Modifier
) {
    // The end padding of 16dp keeps the title clear of the toolbar edge, and the weight passed in
    // by the toolbar lets it take the remaining width.
    Text(
        modifier = modifier.padding(end = 16.dp),
        text = toolBarTitle, color = LocalThemeColors.current.swatch35,
        style = withCappedFontScale(TypographyDefaults.toolbarTitle)
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun PelveTra(
    imagePath: String,
    state: PagerState,
    page: Int,
    onZoomStarted: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Scale is held between 1 and 3, where 1 means no zoom, and the offsets are translations in
    // pixels from the centred position.
    var scale by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    // This is the measured layout size of the Image in pixels, filled in by onGloballyPositioned.
    // It stays 0 until the first layout, so both pan limits are 0 until then.
    var imageWidth by remember { mutableStateOf(0) }
    var imageHeight by remember { mutableStateOf(0) }
    // Holds the box's maximum height from the constraints, later converted to pixels for the
    // vertical pan limit.
    var boxMaxHeight by remember { mutableStateOf(0.dp) }
    var maxOffsetX by remember { mutableStateOf(0f) }
    var isZoomStarted = false

    // Reset the zoom once this page is no longer the current one
    if (page != state.currentPage) {
        // This runs during composition whenever the pager moves away, so returning to the page
        // shows it unzoomed and centred.
        scale = 1f
        offsetX = 0f
        offsetY = 0f
    }

    BoxWithConstraints(
        modifier = modifier
            .clip(RectangleShape)
            .background(Color.Black)
            .pointerInput(Unit) {
                forEachGesture {
                    awaitPointerEventScope {
                        // The horizontal pan builds up unclamped in panX for the whole gesture,
                        // starting from the current offset. Only the copy written to offsetX is
                        // clamped.
                        var panX = offsetX
                        awaitFirstDown()
                        do {
                            val event = awaitPointerEvent()
                            // Each event multiplies in its pinch factor and then clamps. For
                            // example, scale 2.5 with factor 1.5 gives 3.75, which is capped to 3.
                            scale = (scale * event.calculateZoom()).coerceIn(1f, 3f) // Limit zoom level
                            if (!isZoomStarted && scale != 1f) {
                                isZoomStarted = true
                                onZoomStarted()
                            }
                            val pan = event.calculatePan()
                            // This is half the width gained by zooming. With a width of 1000px at
                            // scale 2 it is (2000 - 1000) / 2 = 500, so offsetX stays within -500
                            // to 500.
                            maxOffsetX = (imageWidth * scale - imageWidth) / 2
                            panX += pan.x
                            offsetX = panX.coerceIn(-maxOffsetX, maxOffsetX)
                            // This is half of how far the scaled height exceeds the box, floored
                            // at 0. For example, 1500px at scale 2 against a 2000px box gives 500,
                            // while scale 1.2 gives a negative value that becomes 0, which locks
                            // vertical panning.
                            val maxOffsetY =
                                (imageHeight * scale - boxMaxHeight.toPx()).coerceAtLeast(0f) / 2
                            offsetY = (offsetY + pan.y).coerceIn(-maxOffsetY, maxOffsetY)
                            // Keep the pager from swiping while a zoomed image can still pan horizontally
                            event.changes.fastForEach { change ->
                                if (change.positionChanged() && scale != 1f &&
                                    panX > -maxOffsetX && panX < maxOffsetX
                                ) {
                                    // A change is consumed only while zoomed and while panX is
                                    // strictly inside the limits. Once the raw pan reaches an
                                    // edge, the drag is left unconsumed and the pager can take it
                                    // as a page swipe.
                                    change.consume()
                                }
                            }
                        } while (event.changes.fastAny { it.pressed })
                    }
                }
            }
    ) {
        // Storing maxHeight lets the gesture handler, which runs outside this scope, read the box
        // height.
        boxMaxHeight = maxHeight
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, which leads to
        // the placeholder branch below.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            Image(
                painterResource(id = CommonViewsR.drawable.ic_picture_off),
                null,
                modifier = Modifier.align(Alignment.Center),
            )
            // Returning early leaves only the centred placeholder in the box, with no zoomable
            // image.
            return@BoxWithConstraints
        }
        // ContentScale.Fit letterboxes the bitmap inside the full-size Image. The zoom and pan are
        // applied on top through the graphics layer, so layout is unaffected.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .onGloballyPositioned { layoutCoordinates ->
                    imageWidth = layoutCoordinates.size.width
                    imageHeight = layoutCoordinates.size.height
                }
                .graphicsLayer {
                    // Scaling happens around the layer's centre, so translations of plus or minus
                    // half the extra size bring each edge into view.
                    scaleX = scale
                    scaleY = scale
                    translationX = offsetX
                    translationY = offsetY
                }
        )
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun BottomNavigation(state: PagerState, modifier: Modifier = Modifier) {

    // The coroutine scope is tied to this composable, so a page animation still running when the
    // row leaves composition is cancelled.
    val scope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The arrow is hidden with alpha 0 on the first page but still takes its layout space,
        // which keeps the indicator centred.
        ZendeNoIconButton(
            modifier = Modifier.alpha(if (state.currentPage != 0) 1.0f else 0.0f),
            painter = painterResource(id = CommonViewsR.drawable.ic_chevron_small_left),
            contentDescription = null,
            tint = LocalThemeColors.current.iconTint,
            onClick = { scope.launch { state.animateScrollToPage((state.currentPage - 1).coerceAtLeast(0)) } }
        )
        // The indicator shares the pager's state, so its highlight follows both swipes and arrow
        // taps.
        ZendeNoPagerIndicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            state = state
        )
        // This arrow turns transparent on the last page, where currentPage + 1 equals pageCount.
        ZendeNoIconButton(
            modifier = Modifier.alpha(if (state.currentPage + 1 != state.pageCount) 1.0f else 0.0f),
            painter = painterResource(id = CommonViewsR.drawable.ic_chevron_small_right),
            contentDescription = null,
            tint = LocalThemeColors.current.iconTint,
            onClick = {
                scope.launch {
                    // coerceAtMost(pageCount - 1) keeps the target on the last page. For example,
                    // with 3 pages and current page 2 the target stays 2.
                    state.animateScrollToPage(
                        (state.currentPage + 1).coerceAtMost(state.pageCount - 1)
                    )
                }
            }
        )
    }
}
