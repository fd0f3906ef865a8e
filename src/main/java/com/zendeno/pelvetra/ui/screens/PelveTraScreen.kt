/*
 * Shows a screen of image pages loaded from file paths, with a close button in the toolbar, a
 * loading state, an error state with a retry button, and pinch zoom and pan on each page.
 * PelveTraScreen picks what to show from State. When images are present, Content builds a
 * HorizontalPager and a BottomNavigation row that share one PagerState, so arrow taps and swipes
 * move the same page. Each page's PelveTra keeps its own scale and offsets in remembered state.
 * Its gesture loop changes that state, and graphicsLayer applies it when the image is drawn.
 */
package com.zendeno.pelvetra.ui.screens

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroid
import androidx.compose.foundation.gestures.calculateCentroidSize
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
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.consumePositionChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.zendeno.common.views.R
import com.zendeno.common.translations.R as common_translations
import com.zendeno.pelvetra.ui.State
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoIconButton
import com.zendeno.ui.compose.ZendeNoPagerIndicator
import com.zendeno.ui.compose.ZendeNoProgressBar
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import kotlinx.coroutines.launch
import kotlin.math.abs

@Composable
fun PelveTraScreen(
    toolBarTitle: String,
    state: State,
    onCloseClicked: () -> Unit,
    onRetryClicked: () -> Unit,
    onZoomStarted: () -> Unit
) {
    // Any state other than Images gives an empty list here, but it is only passed on in the Images
    // branch.
    val images = if (state is State.Images) state.images else listOf()
    // The pager state is created once here and handed to Content, so the pager, the indicator and
    // the arrow buttons all read one currentPage.
    val pagerState = rememberPagerState(0)

    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier
                    .statusBarsPadding()
                    .background(SolidColor(Color.Transparent)),
                title = { PelveTraToolBar(toolBarTitle = toolBarTitle) },
                navIcon = {
                    ZendeNoIconButton(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = LocalContentColor.current,
                        onClick = onCloseClicked
                    )
                },
                brush = SolidColor(Color.Transparent),
            )
        },
        content = {
            when (state) {
                // Error and Loading are matched by equality, Images by type. Any other State value
                // shows no content below the toolbar.
                State.Error -> ErrorScreen(
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    onRetryClicked = onRetryClicked
                )

                State.Loading -> LoadingScreen(Modifier.fillMaxSize())
                is State.Images -> Content(
                    pagerState,
                    images,
                    modifier = Modifier
                        .fillMaxSize()
                        .navigationBarsPadding(),
                    onZoomStarted = onZoomStarted
                )

                else -> {}
            }
        }
    )
}

@Composable
fun PelveTraToolBar(toolBarTitle: String, modifier: Modifier = Modifier) {
    Text(
        text = toolBarTitle,
        modifier = modifier.padding(end = 16.dp),
        color = LocalColors.current.contentPrimary,
        style = TextStyles.navBarTitle
    )
}

@Composable
private fun BottomNavigation(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
) {
    val coroutineScope = rememberCoroutineScope()

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // On the first page the alpha of 0 hides the left arrow but leaves it tappable, so the
        // onClick checks currentPage > 0 before it scrolls.
        ZendeNoIconButton(
            modifier = Modifier.alpha(if (pagerState.currentPage != 0) 1f else 0f),
            painter = painterResource(id = R.drawable.ic_chevron_small_left),
            contentDescription = null,
            tint = LocalColors.current.contentAccent,
            onClick = {
                if (pagerState.currentPage > 0) {
                    // animateScrollToPage suspends while it animates, so it runs in a scope tied
                    // to this composable and not on the click callback itself.
                    coroutineScope.launch {
                        pagerState.animateScrollToPage(pagerState.currentPage  - 1)
                    }
                }
            }
        )
        ZendeNoPagerIndicator(
            modifier = Modifier.align(Alignment.CenterVertically),
            pagerState = pagerState
        )
        // The right arrow is hidden when currentPage + 1 equals pageCount. For 3 pages that
        // happens on page 2.
        ZendeNoIconButton(
            modifier = Modifier.alpha(if (pagerState.currentPage + 1 != pagerState.pageCount) 1f else 0f),
            painter = painterResource(id = R.drawable.ic_chevron_small_right),
            contentDescription = null,
            tint = LocalColors.current.contentAccent,
            onClick = {
                coroutineScope.launch {
                    pagerState.animateScrollToPage(pagerState.currentPage  + 1)
                }
            }
        )
    }
}

@Composable
private fun Content(
    pagerState: PagerState,
    images: List<String>,
    modifier: Modifier = Modifier,
    onZoomStarted: () -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // One page is made for each path. With an empty list the count is 0 and no page content is
        // built.
        HorizontalPager(
            count = images.size,
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .weight(1f)
        ) { index ->
            if (images.isNotEmpty()) {
                // PelveTra gets the shared pager state and its own index, which lets it reset its
                // zoom when it is not the current page.
                PelveTra(
                    imagePath = images[index],
                    state = pagerState,
                    page = index,
                    onZoomStarted = onZoomStarted,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        // The navigation row sits below the pager. weight(1f) on the pager gives it all the height
        // the row does not use.
        BottomNavigation(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 4.dp),
            pagerState = pagerState,
        )
    }
}

@Composable
private fun LoadingScreen(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        ZendeNoProgressBar(
            modifier = Modifier
                .size(48.dp)
                .align(Alignment.Center)
        )
    }
}

/**
 * Renders the screen in its error state with callbacks that do nothing.
 */
@Composable
private fun PreviewPelveTraScreen() {
    PelveTraScreen(
        toolBarTitle = "Delivery photo",
        state = State.Error,
        onCloseClicked = {},
        onRetryClicked = {},
        onZoomStarted = {}
    )
}

@Composable
fun ErrorScreen(
    modifier: Modifier = Modifier,
    onRetryClicked: () -> Unit
) {
    // SpaceBetween puts the icon and text group at the top and the retry button at the bottom of
    // the space left after the 96 dp top padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 96.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(
                    start = 64.dp,
                    end = 64.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_picture_off),
                contentDescription = null
            )
            Text(
                text = stringResource(id = common_translations.string.pod_loadingPhoto_error_title),
                modifier = Modifier.padding(top = 16.dp),
                style = TextStyles.body,
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(id = common_translations.string.pod_loadingPhoto_error_text),
                modifier = Modifier.padding(top = 8.dp),
                style = TextStyles.description,
                color = LocalColors.current.contentSecondary,
                textAlign = TextAlign.Center
            )
        }
        // The button only forwards the tap to onRetryClicked. Any reload happens in the caller.
        PrimaryButton(
            modifier = Modifier.padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 37.dp
            ),
            text = stringResource(id = common_translations.string.try_again),
            icon = ButtonIcon.Start(R.drawable.ic_redo),
            onClick = { onRetryClicked() }
        )
    }
}

@Composable
fun PelveTra(
    imagePath: String,
    state: PagerState,
    page: Int,
    onZoomStarted: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Scale and offsets are remembered for each page composable and shared by the gesture loop,
    // which writes them, and the graphicsLayer block, which reads them.
    var scale by remember { mutableStateOf(1f) }
    var offsetX by remember { mutableStateOf(0f) }
    var offsetY by remember { mutableStateOf(0f) }
    var width by remember { mutableStateOf(0) }
    var height by remember { mutableStateOf(0) }
    var parentHeight: Dp by remember { mutableStateOf(0.0.dp) }
    var yTranslation by remember { mutableStateOf(0f) }
    // This is a plain local and is not remembered. The pointerInput(Unit) block captures it and is
    // not rebuilt on recomposition, and the flag is never reset, so onZoomStarted runs only on the
    // first event that changes zoom or pan.
    var zoomStarted = false

    // On every recomposition, a page that is not the current page goes back to scale 1 with no
    // offset. A zoomed page is therefore shown unzoomed when the user comes back to it.
    if (page != state.currentPage) {
        scale = 1f
        offsetX = 0f
        offsetY = 0f
    }

    BoxWithConstraints(
        modifier = modifier
            .clip(RectangleShape)
            .background(Color.Transparent)
            .pointerInput(Unit) {
                // forEachGesture runs the block again for each new gesture, so the locals below
                // start fresh each time a finger goes down.
                forEachGesture {
                    awaitPointerEventScope {
                        awaitFirstDown()
                        var zoom = 1f
                        var pan: Offset
                        var pastTouchSlop = false
                        // touchSlop is the platform distance, in pixels, that a pointer must move
                        // before the movement counts as a drag or pinch.
                        val touchSlop = viewConfiguration.touchSlop
                        var counter = 0
                        do {
                            val event = awaitPointerEvent()
                            counter++

                            val canceled = event.changes.any { it.isConsumed }

                            // A gesture counts as canceled once any change in an event has already
                            // been consumed. The loop condition then ends the gesture.
                            if (!canceled) {
                                // calculateZoom gives the ratio of the pointers' spread now to
                                // their spread before. calculatePan gives how far their centroid
                                // moved.
                                val zoomChange = event.calculateZoom()
                                pan = event.calculatePan()

                                // Before the slop is passed, zoom is multiplied over the events.
                                // With centroidSize 200 and an accumulated zoom of 1.1, zoomMotion
                                // is 20. A touchSlop of 16 would then be passed.
                                if (!pastTouchSlop) {
                                    zoom *= zoomChange

                                    val centroidSize = event.calculateCentroidSize(useCurrent = false)
                                    val zoomMotion = abs(1 - zoom) * centroidSize
                                    val panMotion = pan.getDistance()

                                    if (zoomMotion > touchSlop ||
                                        panMotion > touchSlop
                                    ) {
                                        pastTouchSlop = true
                                    }
                                }

                                if (pastTouchSlop) {
                                    // useCurrent = false takes the centroid of the previous
                                    // pointer positions, not the current ones.
                                    val centroid = event.calculateCentroid(useCurrent = false)
                                    // counter > 2 ignores the first two events of each gesture,
                                    // even after the slop is passed.
                                    if (counter > 2) {
                                        // Events where neither zoom nor position changed are
                                        // skipped, so they neither start zoom nor change state.
                                        if (zoomChange != 1f ||
                                            pan != Offset.Zero
                                        ) {
                                            if (!zoomStarted) {
                                                zoomStarted = true
                                                onZoomStarted.invoke()
                                            }
                                            val newScale = scale * zoomChange
                                            // Scale stays between 1 and 3. For example, a scale of
                                            // 2.8 times a change of 1.2 gives 3.36, which is
                                            // clamped to 3.
                                            scale = newScale.coerceIn(1f, 3f)

                                            // Vertical gap between the parent and the laid out image
                                            yTranslation = (parentHeight.toPx() - height) / 2

                                            // offsetX is added and then subtracted, so the step is
                                            // (centroid.x + pan.x) * scale - width / 2, with width
                                            // / 2 in integer division. For width 1000, scale 1.5,
                                            // centroid.x 150 and pan.x 0 this is 225 - 500 = -275,
                                            // which the clamp below turns into -200.
                                            var newOffsetX =
                                                (offsetX +
                                                        (centroid.x + pan.x)*scale
                                                        - (width / 2) - offsetX)
                                            // The vertical step is worked out the same way and
                                            // also subtracts yTranslation, the gap above the image
                                            // inside the parent.
                                            var newOffsetY = (offsetY +
                                                    (centroid.y + pan.y)*scale
                                                    - (height / 2) - offsetY - yTranslation)
                                            // The per-event step is clamped, so offsetX moves by
                                            // up to width/5 per event. For width 1000 that is at most
                                            // 200 px each event. Vertically the step is held
                                            // between -height/4 and +height/5.
                                            newOffsetX = newOffsetX.coerceIn((-(width / 5)).toFloat(), 0f)
                                            newOffsetY = newOffsetY.coerceIn((-(height / 4)).toFloat(), (height / 5).toFloat())

                                            // The total offset stays within the area the scaled
                                            // image covers.
                                            offsetX = (offsetX + newOffsetX).coerceIn(-(scale - 1) * width / 2, (scale - 1) * width / 2)
                                            // With scale 1 both bounds are 0, so an unzoomed image
                                            // cannot be moved. With scale 3 and height 800 the
                                            // limit is ±800.
                                            offsetY = (offsetY + newOffsetY).coerceIn(-(scale - 1) * height / 2, (scale - 1) * height / 2)

                                            // Consuming the position changes marks this movement
                                            // as taken, so other pointer handlers that check
                                            // consumption can skip it.
                                            event.changes.forEach { it.consumePositionChange() }
                                        }
                                    }
                                }
                            }
                        } while (!canceled && event.changes.any { it.pressed })
                    }
                }
            },
    ) {
        // maxHeight is written to state during composition and read later by the gesture loop to
        // find the vertical gap.
        parentHeight = maxHeight
        // The file is decoded on every recomposition of this block. decodeFile returns null when
        // the file is missing or cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(imagePath)
        if (bitmap == null) {
            Image(
                painter = painterResource(id = R.drawable.ic_picture_off),
                contentDescription = null,
                modifier = Modifier.align(Alignment.Center)
            )
            // When decoding fails, this leaves the block after showing the placeholder icon, so no
            // zoomable image is built.
            return@BoxWithConstraints
        }
        val imageBitmap = bitmap.asImageBitmap()
        Image(
            bitmap = imageBitmap,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center)
                .onGloballyPositioned {
                    // The laid-out size is written back to state. The gesture math uses it for
                    // offset steps and bounds, and it stays 0 until the first layout.
                    width = it.size.width
                    height = it.size.height
                }
                .graphicsLayer {
                    // graphicsLayer scales around the layer's center by default and then applies
                    // the translation. The layout size used by the gesture code does not change.
                    scaleX = scale
                    scaleY = scale
                    translationX = offsetX
                    translationY = offsetY
                },
            contentScale = ContentScale.Fit
        )
    }
}
