/*
 * Compose scaffolds that stack a top bar, main content and an optional bottom overlay, padding the
 * content so it can clear the overlay. Overlay and top bar sizes are captured with
 * onGloballyPositioned and written into an OverlayState, and the composables read that state's
 * size and convert it to dp for padding or gating. The scrolling variant wraps its content in a
 * scrolling column and delegates to the content-based AppScaffold, passing the same OverlayState
 * it reads. Sizes are written by casting to OverlayStateImpl, so any state passed in must be of
 * that class.
 */
package app.ui.compose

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
import com.zendeno.ui.compose.OverlayState
import com.zendeno.ui.compose.OverlayStateImpl

/**
 * Scaffold whose content is a vertically scrolling column. The column gets a
 * bottom padding equal to the measured height of the overlay, so the content
 * can be scrolled out from under it.
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable ColumnScope.() -> Unit)? = null,
    scrollableContent: @Composable ColumnScope.() -> Unit,
    scrollState: ScrollState = rememberScrollState(),
    overlay: (@Composable ColumnScope.() -> Unit)? = null,
    containerColor: Color = LocalAppColors.current.background,
) {
    // Created here rather than in the inner call, so the inner scaffold writes the overlay size
    // into the same instance this function reads for padding.
    val overlayState = rememberOverlayState()
    // Converts pixels to dp. For example, a 240px overlay at density 2.0 gives 120dp. While the
    // overlay has not yet been measured, the size is zero and no padding is added.
    val bottomInsetPadding =
        with(LocalDensity.current) { overlayState.size.height.toDp() }

    // The caller's modifier goes on the inner scrolling Column, not on the scaffold root. Because
    // the bottom padding comes after verticalScroll, it lies inside the scrolled content, so it
    // adds scrollable space rather than shrinking the viewport.
    AppScaffold(
        topBar = topBar,
        content = {
            Column(
                modifier =
                    modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .imePadding()
                        .verticalScroll(scrollState)
                        .padding(bottom = bottomInsetPadding),
                content = scrollableContent,
            )
        },
        overlay = overlay,
        overlayState = overlayState,
        containerColor = containerColor,
    )
}

/**
 * Scaffold with an optional top bar and an optional overlay pinned to the
 * bottom. The overlay's measured size is reported to [overlayState].
 */
@Composable
fun AppScaffold(
    modifier: Modifier = Modifier,
    topBar: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
    overlay: (@Composable ColumnScope.() -> Unit)? = null,
    overlayState: OverlayState = rememberOverlayState(),
    containerColor: Color = LocalAppColors.current.background,
    showOverlayGradient: Boolean = true,
) {
    // The top bar takes space above the Box, so the content and the overlay share only the area
    // below it.
    Column(modifier = modifier.fillMaxSize()) {
        topBar?.invoke(this)
        // The content is placed first and the overlay second, so the overlay draws on top of the
        // content.
        Box {
            Box(modifier = Modifier.fillMaxSize()) {
                content()
            }
            // When there is no overlay, the size is reset to zero so that any earlier padding
            // disappears.
            if (overlay != null) {
                // onGloballyPositioned comes before the background and padding, so the reported
                // size includes the 16dp bottom and 56dp top padding. For example, 48dp of overlay
                // content at density 2.0 reports (48 + 72) × 2 = 240px.
                val overlayModifier =
                    Modifier
                        .onGloballyPositioned { coordinates ->
                            (overlayState as OverlayStateImpl).value = coordinates.size.toSize()
                        }.fillMaxWidth()
                // The gradient runs from transparent at the top to the solid container colour over
                // the lower two thirds, and it also covers the 56dp top padding.
                Column(
                    modifier =
                        (
                            if (showOverlayGradient) {
                                // Fades the content out behind the overlay
                                overlayModifier.background(
                                    Brush.verticalGradient(
                                        listOf(
                                            containerColor.copy(alpha = 0f),
                                            containerColor,
                                            containerColor,
                                        ),
                                    ),
                                )
                            } else {
                                overlayModifier
                            }
                        ).align(Alignment.BottomCenter)
                            .padding(bottom = 16.dp, top = 56.dp),
                    content = overlay,
                )
            } else {
                (overlayState as OverlayStateImpl).value = Size(0f, 0f)
            }
        }
    }
}

/**
 * Scaffold that draws the content behind the top bar. The content is only
 * shown once the top bar has been measured (or when there is no top bar).
 */
@Composable
fun AppScaffoldWithContentBehind(
    topBar: (@Composable BoxScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
    overlay: (@Composable BoxScope.() -> Unit)? = null,
    topBarState: OverlayState = rememberOverlayState(),
    overlayState: OverlayState = rememberOverlayState(),
) {
    val bottomInsetPadding =
        with(LocalDensity.current) { overlayState.size.height.toDp() }
    val topBarHeight =
        with(LocalDensity.current) { topBarState.size.height.toDp() }

    Box(modifier = Modifier.fillMaxSize()) {
        // With a top bar, the content is skipped until a positive top bar height is read. If the
        // top bar measures zero height, the content stays hidden.
        if (topBar == null || topBarHeight > 0.dp) {
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .navigationBarsPadding()
                        .padding(bottom = bottomInsetPadding),
            ) {
                content()
            }
        }
        // The top bar is placed after the content, so it draws over the content behind it. Without
        // a top bar, its size is reset to zero.
        if (topBar != null) {
            Box(
                modifier =
                    Modifier.onGloballyPositioned { coordinates ->
                        (topBarState as OverlayStateImpl).value = coordinates.size.toSize()
                    },
            ) {
                topBar()
            }
        } else {
            (topBarState as OverlayStateImpl).value = Size(0f, 0f)
        }
        // navigationBarsPadding sits on the outer Box, so the measured inner size excludes the
        // inset. The content box applies the same inset, so its bottom padding then matches the
        // overlay height alone.
        if (overlay != null) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .navigationBarsPadding(),
            ) {
                Box(
                    modifier =
                        Modifier.onGloballyPositioned { coordinates ->
                            (overlayState as OverlayStateImpl).value = coordinates.size.toSize()
                        },
                ) {
                    overlay()
                }
            }
        } else {
            (overlayState as OverlayStateImpl).value = Size(0f, 0f)
        }
    }
}

/**
 * rememberSaveable restores the saved size through the Saver. initialSize is used only when
 * nothing was saved.
 */
@Composable
fun rememberOverlayState(initialSize: Size = Size(0f, 0f)): OverlayState =
    rememberSaveable(saver = OverlayStateImpl.Saver) { OverlayStateImpl(initialSize) }
