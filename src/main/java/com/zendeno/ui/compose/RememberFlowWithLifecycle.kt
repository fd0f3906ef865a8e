package com.zendeno.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] only while the lifecycle is at least [minActiveState], so a screen in the
 * background stops collecting and starts again when it comes back. The wrapped flow is kept for
 * as long as the flow and the lifecycle stay the same.
 */
@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> = remember(flow, lifecycle) {
    flow.flowWithLifecycle(lifecycle, minActiveState)
}

/**
 * The same as [rememberFlowWithLifecycle], called on the flow.
 */
@Composable
@JvmName("rememberFlowWithLifecycleOf")
fun <T> Flow<T>.rememberFlowWithLifecycle(
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
): Flow<T> = rememberFlowWithLifecycle(this, lifecycle, minActiveState)
