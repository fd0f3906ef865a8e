/*
 * Hosts the learn-more screen as a navigation destination and passes the controller through, so
 * that screen handles its own navigation.
 */
package com.zendeno.profile.dorvelix.devtools

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zendeno.profile.dorvelix.learnmore.LearnMoreScreen

internal class LearnMoreScreenContent(private val controller: NavHostController) {
    @Composable
    fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LearnMoreScreen(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding(),
            navController = controller
        )
    }
}
