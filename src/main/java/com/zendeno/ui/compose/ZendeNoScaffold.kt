/*
 * Lays out screens as content plus top and bottom overlays, where each overlay's measured size
 * goes into an OverlayState and is read back as padding for the content. Overlays report their
 * size from onGloballyPositioned after layout, so the padding takes effect on the next
 * recomposition. A missing overlay instead writes a zero size straight away during composition.
 * The scrollable variant hands its work to the general ZendeNoScaffold, while the
 * transparent-top-bar and content-behind variants stack everything in one Box and draw the
 * overlays after the content. Every OverlayState handed to these functions is cast to
 * OverlayStateImpl before being written.
 */
package com.zendeno.ui.compose

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize

/**
 * Scrolling form: the caller's modifier goes on the inner scrolling Column rather than on the
 * outer layout, and the bottom bar becomes the overlay of the general overload.
 */
@Composable
fun ZendeNoScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable (ColumnScope.() -> Unit)?,
    scrollableContent: @Composable (ColumnScope.() -> Unit),
    scrollState: ScrollState = rememberScrollState(),
    bottomBar: @Composable (ColumnScope.() -> Unit)? = null,
    backgroundColor: Color = LocalColors.current.backgroundPrimary
) {
    val overlayState = rememberOverlayState()
    // Converts the overlay's measured pixel height to dp so the last content can scroll clear of
    // the overlay; e.g. a 240 px overlay at density 2.0 gives 120.dp, and 0.dp before measurement
    // or with no overlay.
    val bottomPadding = with(LocalDensity.current) { overlayState.size.height.toDp() }

    // Passing the same overlayState down means the size written by the general overload is the one
    // read above for bottomPadding.
    ZendeNoScaffold(
        topBar = topBar,
        content = {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
                    .verticalScroll(scrollState)
                    .padding(bottom = bottomPadding)
            ) {
                scrollableContent()
            }
        },
        bottomOverlay = bottomBar,
        overlayState = overlayState,
        backgroundColor = backgroundColor,
    )
}

@Composable
fun ZendeNoScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable (ColumnScope.() -> Unit)?,
    content: @Composable () -> Unit,
    bottomOverlay: (@Composable (ColumnScope.() -> Unit))? = null,
    overlayState: OverlayState = rememberOverlayState(),
    backgroundColor: Color = LocalColors.current.backgroundPrimary,
    showGradient: Boolean = true
) {
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // The top bar takes its own height in this Column, so content here starts below it without
        // any measured padding.
        topBar?.let { it() }

        Box {
            // Main content in a Box to enable aligning overlay
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }

            // onGloballyPositioned comes first in the chain, so the reported size includes the
            // 56.dp top and 16.dp bottom padding; a 48.dp bar records 120.dp. With no overlay the
            // size is reset to zero so padding from an earlier overlay does not linger.
            if (bottomOverlay != null) {
                Column(
                    modifier = Modifier
                        .onGloballyPositioned { layoutCoordinates ->
                            (overlayState as OverlayStateImpl).value = layoutCoordinates.size.toSize()
                        }
                        .fillMaxWidth()
                        .then(
                            if (showGradient) {
                                // The three evenly spaced stops fade from transparent at the top
                                // to opaque at half height, so on a 120.dp overlay content shows
                                // through only across the top 60.dp, mostly the top padding.
                                Modifier.background(
                                    Brush.verticalGradient(
                                        listOf(
                                            backgroundColor.copy(alpha = 0f), // Start with transparent
                                            backgroundColor, // Transition to the background color
                                            backgroundColor  // End with the background color for coverage
                                        )
                                    )
                                )
                            } else {
                                Modifier
                            },
                        )
                        .align(Alignment.BottomCenter) // Align the gradient-covered box to the bottom
                        .padding(
                            top = 56.dp,
                            bottom = 16.dp
                        )
                ) {
                    bottomOverlay()
                }
            } else {
                (overlayState as OverlayStateImpl).value = Size(0f, 0f)
            }
        }
    }
}

/**
 * Draws the top bar over the content rather than above it: the content column is padded by the
 * bar's measured height, so it starts below the bar but can scroll under it.
 */
@Composable
fun ZendeNoScaffoldTransparentTopBar(
    modifier: Modifier = Modifier,
    topBar: @Composable (ColumnScope.() -> Unit)?,
    scrollableContent: @Composable (ColumnScope.() -> Unit),
    scrollState: ScrollState = rememberScrollState(),
    bottomBar: @Composable (ColumnScope.() -> Unit)? = null,
    topOverlayState: OverlayState = rememberOverlayState(),
    bottomOverlayState: OverlayState = rememberOverlayState()
) {
    val topPadding = with(LocalDensity.current) { topOverlayState.size.height.toDp() }
    val bottomPadding = with(LocalDensity.current) { bottomOverlayState.size.height.toDp() }

    Box(modifier = Modifier.fillMaxSize()) {

        // Content is only shown once the top bar, if any, has been measured
        if (topBar == null || topPadding > 0.dp) {
            // Waiting until the padding is known keeps the content from being laid out once under
            // the bar and then jumping down.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .imePadding()
                    .verticalScroll(scrollState)
                    .padding(top = topPadding, bottom = bottomPadding),
            ) {
                scrollableContent()
            }
        }

        // Drawn after the content, so it paints on top of it; with no top bar the recorded size is
        // reset to zero.
        topBar?.let {
            Column(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        (topOverlayState as OverlayStateImpl).value = coordinates.size.toSize()
                    }
            ) {
                it()
            }
        } ?: let { (topOverlayState as OverlayStateImpl).value = Size(0f, 0f) }

        if (bottomBar != null) {
            // navigationBarsPadding sits outside the measured Column, so the recorded height
            // leaves out the navigation bar inset, which the content column already adds through
            // its own navigationBarsPadding.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            (bottomOverlayState as OverlayStateImpl).value = coordinates.size.toSize()
                        }
                ) {
                    bottomBar()
                }
            }
        } else {
            (bottomOverlayState as OverlayStateImpl).value = Size(0f, 0f)
        }
    }
}

/**
 * Like the transparent-top-bar variant but without scrolling or IME padding, and the content gets
 * no top padding, so it fills the area behind the top overlay; the top overlay's measurement still
 * decides when content first appears.
 */
@Composable
fun ZendeNoScaffoldWithContentBehind(
    topOverlay: @Composable (BoxScope.() -> Unit)?,
    content: @Composable () -> Unit,
    bottomOverlay: @Composable (BoxScope.() -> Unit)? = null,
    topOverlayState: OverlayState = rememberOverlayState(),
    bottomOverlayState: OverlayState = rememberOverlayState()
) {
    val topPadding = with(LocalDensity.current) { topOverlayState.size.height.toDp() }
    val bottomPadding = with(LocalDensity.current) { bottomOverlayState.size.height.toDp() }

    Box(modifier = Modifier.fillMaxSize()) {

        // Content is only shown once the top overlay, if any, has been measured
        if (topOverlay == null || topPadding > 0.dp) {
            // Only the bottom overlay's height is reserved, so content stays clear of the bottom
            // overlay while running behind the top one.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
                    .padding(bottom = bottomPadding),
            ) {
                content()
            }
        }

        if (topOverlay != null) {
            Box(
                modifier = Modifier
                    .onGloballyPositioned { coordinates ->
                        (topOverlayState as OverlayStateImpl).value = coordinates.size.toSize()
                    }
            ) {
                topOverlay()
            }
        } else {
            (topOverlayState as OverlayStateImpl).value = Size(0f, 0f)
        }

        if (bottomOverlay != null) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
            ) {
                Box(
                    modifier = Modifier
                        .onGloballyPositioned { coordinates ->
                            (bottomOverlayState as OverlayStateImpl).value = coordinates.size.toSize()
                        }
                ) {
                    bottomOverlay()
                }
            }
        } else {
            (bottomOverlayState as OverlayStateImpl).value = Size(0f, 0f)
        }
    }
}

/**
 * Creates an overlay state that rememberSaveable keeps across recomposition and restores through
 * OverlayStateImpl.Saver after configuration change or process recreation.
 */
@Composable
fun rememberOverlayState(
    initialSize: Size = Size(0f, 0f),
): OverlayState {
    return rememberSaveable(
        saver = OverlayStateImpl.Saver
    ) {
        // initialSize is used only when nothing is restored, and since rememberSaveable has no
        // keys here, later changes to the argument do not replace the existing state.
        OverlayStateImpl(initialSize = initialSize)
    }
}
