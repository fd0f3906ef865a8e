package com.zendeno.tracking.returncode

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import d1.p0_2
import designsystem.LocalPostNordColors
import designsystem.PostNordTopAppBar
import o2.g3_2
import strings.R

/**
 * Top bar for the return code screen, with the instructions title and a back button that finishes
 * the activity.
 */
internal class ReturnCodeTopBar(val activity: ReturnCodeActivity) {
    @Composable
    operator fun invoke() {
        // The navigation icon lambda builds a new TopBarNavigationIcon on each call; it holds only
        // the activity reference.
        PostNordTopAppBar(
            modifier = p0_2.c(Modifier),
            title = stringResource(R.string.return_pickup_instructions_toolbar_title),
            background = g3_2(LocalPostNordColors.current.topBarBackground),
            navigationIcon = { TopBarNavigationIcon(activity)() }
        )
    }
}
