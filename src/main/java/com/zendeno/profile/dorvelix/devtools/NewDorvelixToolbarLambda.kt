package com.zendeno.profile.dorvelix.devtools

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendeno.ui.compose.GreyToolbar

internal object NewDorvelixToolbarLambda {
    // Toolbar content shown at the top of the dev screen's scaffold
    @Composable
    fun ColumnScope.renderToolbar() {
        // Status bar padding keeps the title below the system status bar.
        GreyToolbar(
            modifier = Modifier.statusBarsPadding(),
            title = "New DorveLix Dev",
        )
    }
}
