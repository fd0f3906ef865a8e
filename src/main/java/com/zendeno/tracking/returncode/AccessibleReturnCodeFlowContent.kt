/*
 * Renders each string in the list as a fixed-size box inside a FlowRow scope. Each box is
 * focusable and carries semantics built from a description looked up by the item's index together
 * with the item text. The Text drawn inside the box has its own semantics cleared, so
 * accessibility services see only the box.
 */
package com.zendeno.tracking.returncode

import android.content.Context
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.h
import androidx.compose.foundation.layout.s
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.compose.TypographyDefaults
import app.ui.compose.scaled

@OptIn(ExperimentalLayoutApi::class)
private class AccessibleReturnCodeFlowContent(
    private val items: List<String>,
    private val activity: ReturnCodeActivity,
    private val context: Context,
) {
    // One focusable box per item; the box carries the semantics, the text itself is hidden from them
    @Composable
    operator fun invoke(scope: FlowRowScope) {
        // The index is what the description lookup receives, so each description follows list
        // position; an empty list renders nothing.
        items.forEachIndexed { index, item ->
            val contentDescription = returnCodeStateDescOf(activity, index, context)
            // Keyed on both the description and the item, so the semantics object is rebuilt only
            // when either one changes, not on every recomposition.
            val itemSemantics = remember(contentDescription, item) {
                ReturnCodeItemClick(contentDescription, item)
            }
            Box(
                modifier = Modifier
                    .s(48.dp)
                    .semantics(properties = itemSemantics)
                    .focusable(),
                contentAlignment = Alignment.e(),
            ) {
                // Clearing the Text's semantics with an empty block stops the item being read
                // twice, once from the box and once from the text.
                Text(
                    text = item,
                    modifier = Modifier
                        .h()
                        .align(Alignment.e())
                        .clearAndSetSemantics { },
                    textAlign = TextAlign.a(),
                    style = TypographyDefaults.codeStyle.scaled(),
                )
            }
        }
    }
}
