/*
 * Renders the top of a terms screen from a Header view state. It shows a tinted icon, a
 * secondary-coloured feature line and a larger primary-coloured title, all centred in one
 * full-width column, followed by a divider. Colours are read from LocalColors and text styles from
 * TextStyles; the preview wraps the composable in ZendeNoTheme to supply them.
 */
package com.zendeno.terms.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.terms.R
import com.zendeno.terms.TermsViewState
import com.zendeno.ui.compose.Divider
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.ZendeNoTheme
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun Header(header: TermsViewState.Terms.Header) {
    // Children stack from the top and are centred horizontally. Each Text also uses
    // TextAlign.Center, so a feature or title that wraps keeps every line centred, not just the
    // text box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 72.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the two texts.
        Icon(
            painter = painterResource(id = header.iconRes),
            contentDescription = null,
            tint = LocalColors.current.contentAccent,
        )

        // Vertical rhythm: 16dp after the icon, 4dp between the two texts, then 24dp before the
        // divider.
        Spacer(height = 16.dp)

        Text(
            text = header.feature,
            color = LocalColors.current.contentSecondary,
            textAlign = TextAlign.Center,
            style = TextStyles.body
        )

        Spacer(height = 4.dp)

        Text(
            text = header.title,
            color = LocalColors.current.contentPrimary,
            textAlign = TextAlign.Center,
            style = TextStyles.heading2
        )

        Spacer(height = 24.dp)
        Divider(16.dp)
    }
}

@Preview
@Composable
private fun HeaderPreview() {
    ZendeNoTheme {
        // Arguments are passed by position, so their order must match the Header constructor.
        Header(header = TermsViewState.Terms.Header("Terms", "Hi, Sam", R.drawable.bullhorn_logo))
    }
}
