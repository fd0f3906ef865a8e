/*
 * Draws the trailing part of a tracking list row: a status area pinned to the top and a details
 * arrow pinned to the bottom, both layered in one full-height box aligned to the end. The checkbox
 * state chooses what the status area shows. A checked row gets an accent-filled check circle
 * instead of the given icon, and the delivery image appears only while the row is not checked.
 */
package com.zendeno.tracking.list.v2.view.list.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.tracking.list.data.CheckboxState
import com.zendeno.tracking.list.v2.utils.DeliveryImageState
import com.zendeno.ui.compose.LocalColors

/**
 * color is passed only to the delivery image, and iconRes is used only when the row is not
 * checked.
 */
@Composable
fun IconsAndArrowBox(
    deliveryImageState: DeliveryImageState?,
    checkboxState: CheckboxState,
    color: Color,
    iconRes: Int
) {
    // Both columns fill the height inside this box, so they overlap at the end edge rather than
    // sitting side by side.
    Box(
        modifier = Modifier.fillMaxHeight(),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null image state or a Checked row hides the image, so a checked row shows only
                // the check circle.
                if (deliveryImageState != null && checkboxState != CheckboxState.Checked) {
                    OptionalImageWithLoadingIndicator(color, deliveryImageState)
                }

                if (checkboxState == CheckboxState.Checked) {
                    // Checked draws a 40dp accent circle holding a 24dp check icon, with the same
                    // 8dp top padding as the unchecked Image so both sit at the same offset.
                    Box(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .size(40.dp)
                            .background(LocalColors.current.contentAccent, shape = CircleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_check_circle),
                            contentDescription = "Status image",
                            modifier = Modifier
                                .size(24.dp)
                                .background(LocalColors.current.contentAccent),
                            tint = LocalColors.current.buttonPrimaryLabel
                        )
                    }
                } else {
                    // painterResource resolves iconRes, so it must be a drawable resource id.
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = "Status image",
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }
        }

        // Arrangement.Bottom pins the arrow to the bottom of the row height, under the top-aligned
        // status column.
        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Icon(painter = painterResource(R.drawable.ic_arrow_right), contentDescription = "Details", tint = LocalColors.current.contentAccent)
        }
    }
}
