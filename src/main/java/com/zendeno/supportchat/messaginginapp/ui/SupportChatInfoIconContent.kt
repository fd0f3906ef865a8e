/*
 * Draws the information icon tinted with the theme's bright content colour, as a composable
 * invoked by calling the object itself.
 */
package com.zendeno.supportchat.messaginginapp.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zendeno.ui.compose.LocalColors

object SupportChatInfoIconContent {
    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(com.zendeno.common.views.R.drawable.ic_info),
            contentDescription = null,
            tint = LocalColors.current.contentBright,
            modifier = Modifier
                .wrapContentSize()
                .padding(start = 16.dp),
        )
    }
}
