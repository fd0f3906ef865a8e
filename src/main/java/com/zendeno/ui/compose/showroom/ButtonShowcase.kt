/*
 * Stacks each button style vertically in a column padded 16 dp on both sides, with an 8 dp Spacer
 * between neighbours. Every button gets fixed demo text and an empty click lambda, so pressing one
 * changes no state.
 */
package com.zendeno.ui.compose.showroom

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zendeno.common.views.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.PlatelessButton
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.SecondaryButtonOnModal
import com.zendeno.ui.compose.SecondaryButtonOnSurface
import com.zendeno.ui.compose.Spacer

@Composable
fun ButtonShowcase() {
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        PrimaryButton(text = "Primary button", onClick = { })
        Spacer(size = 8.dp)

        // Same drawable as the next button; only the ButtonIcon wrapper differs (Start here, End
        // there), so these two rows compare icon placement.
        PrimaryButton(text = "Primary button", icon = ButtonIcon.Start(R.drawable.ic_arrow_right), onClick = { })
        Spacer(size = 8.dp)

        PrimaryButton(text = "Primary button", icon = ButtonIcon.End(R.drawable.ic_arrow_right), onClick = { })
        Spacer(size = 8.dp)

        SecondaryButton(text = "Secondary button", onClick = { })
        Spacer(size = 8.dp)

        SecondaryButtonOnModal(text = "Secondary on modal", onClick = { })
        Spacer(size = 8.dp)

        SecondaryButtonOnSurface(text = "Secondary on surface", onClick = { })
        Spacer(size = 8.dp)

        // The last entry has no Spacer after it, so the column ends at this button.
        PlatelessButton(text = "Plateless button", onClick = { })
    }
}
