/*
 * Draws the check-circle icon at the start of the phone-added toast, padded 16 dp from the leading
 * edge and tinted with the theme's positive content colour. It has no content description, so
 * screen readers skip it.
 */
package com.zendeno.tracking.list.prompt

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.R
import com.zendeno.ui.compose.LocalColors

@Composable
internal fun PhoneAddedToastIconLambda() {
    Icon(
        painter = painterResource(R.drawable.ic_check_circle),
        contentDescription = null,
        modifier = Modifier.wrapContentSize().padding(start = 16.dp),
        tint = LocalColors.current.contentPositive,
    )
}
