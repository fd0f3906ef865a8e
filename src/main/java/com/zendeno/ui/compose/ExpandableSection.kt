package com.zendeno.ui.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R

/**
 * A titled section whose content shows only while expanded; tapping the title row asks the caller
 * to toggle it (the caller owns the expanded state). Written from its use in the compose showroom.
 */
@Composable
fun ExpandableSection(
    title: String,
    expanded: Boolean,
    onToggleClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onToggleClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                modifier = Modifier.weight(1f),
                text = title,
                color = LocalColors.current.contentPrimary,
                style = TextStyles.heading2,
            )
            // The chevron points down when collapsed and up when expanded.
            Icon(
                modifier = Modifier.rotate(if (expanded) 180f else 0f),
                painter = painterResource(R.drawable.ic_chevron_small_down),
                contentDescription = null,
                tint = LocalColors.current.contentAccent,
            )
        }
        AnimatedVisibility(visible = expanded) {
            Column { content() }
        }
    }
}
