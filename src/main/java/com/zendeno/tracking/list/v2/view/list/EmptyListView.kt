/*
 * Shows the empty state of one tracking tab as a centered, scrollable column. It has a heading
 * taken from the given TrackingItemType's title, then a description. When the user is logged out,
 * a login button is added that calls the login callback. Login state also decides the description:
 * logged-out users get a login prompt instead of the type's own subtitle.
 */
package com.zendeno.tracking.list.v2.view.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.ui.compose.ButtonIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.SectionTitleHeading2
import com.zendeno.ui.compose.TextStyles

@Composable
fun EmptyListView(
    trackingItemsType: TrackingItemType,
    login: () -> Unit,
    isLoggedIn: Boolean,
) {
    // Padding is applied before fillMaxSize, so the 24dp is cut from the available height. The
    // centered content therefore sits about 12dp above the true center.
    Box(
        modifier = Modifier
            .padding(bottom = 24.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // verticalScroll keeps the content reachable when it is taller than the available space,
        // for example with large font scaling.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The heading does not depend on isLoggedIn, so every type shows its title in both
            // states.
            SectionTitleHeading2(
                text = LocalContext.current.getString(trackingItemsType.title),
                align = TextAlign.Center,
            )

            // The string resource is chosen first and then resolved. Logged out, every type shows
            // the same login prompt; logged in, Returns shows its returns subtitle.
            Text(
                text = LocalContext.current.getString(
                    if (!isLoggedIn) {
                        R.string.tracking_logInShowParcels_text
                    } else {
                        trackingItemsType.subtitle
                    }
                ),
                modifier = Modifier.padding(
                    start = 48.dp,
                    end = 48.dp,
                    top = 12.dp,
                ),
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.description,
            )

            // This checks the same condition as the description above, so the login prompt and the
            // button always appear together.
            if (!isLoggedIn) {
                SecondaryButton(
                    modifier = Modifier.padding(16.dp),
                    text = LocalContext.current.getString(R.string.general_logIn_action),
                    icon = ButtonIcon.Start(com.zendeno.common.views.R.drawable.ic_user),
                    onClick = login,
                )
            }
        }
    }
}
