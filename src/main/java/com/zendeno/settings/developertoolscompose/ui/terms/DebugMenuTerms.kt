/*
 * Renders a debug screen with one button per TermsType. Each button opens TermsActivity in View
 * mode for its type. Dividers separate the buttons, and the toolbar's back arrow calls onBack.
 */
package com.zendeno.settings.developertoolscompose.ui.terms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.settings.developertoolscompose.ui.DebugMenuButton
import com.zendeno.terms.TermsMode
import com.zendeno.terms.TermsType
import com.zendeno.terms.ui.TermsActivity
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.GreyToolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.ZendeNoScaffold

@Composable
fun DebugMenuTerms(
    onBack: () -> Unit,
) {
    // The context is read during composition so that the click lambdas, which run later outside
    // composition, can start activities with it.
    val context = LocalContext.current
    ZendeNoScaffold(topBar = {
        GreyToolbar(modifier = Modifier.statusBarsPadding(),
            title = "Terms",
            navIcon = { GreyToolbarBackButton { onBack() } })
    }, content = {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The buttons follow the enum's declaration order and count, so adding a TermsType
            // adds a button without changing this code.
            TermsType.values().forEachIndexed { index, type ->
                DebugMenuButton(
                    text = type.name,
                    onClick = {
                        context.startActivity(
                            TermsActivity.newIntent(
                                context,
                                type,
                                TermsMode.View
                            )
                        )
                    },
                )
                // A divider goes only between buttons: with three types, indices 0 and 1 get one
                // and index 2 does not.
                if (index != TermsType.values().lastIndex) Divider(16.dp)
            }
        }
    })
}

@Preview
@Composable
private fun DebugMenuTermsPreview() {
    DebugMenuTerms(onBack = {})
}
