/*
 * Renders the privacy and terms screen: a fixed toolbar with a back button above a scrollable
 * column holding an overview section with body text and an external-links section with three
 * tappable rows for terms, privacy and cookies. The composable keeps no state of its own beyond
 * the scroll position, and all user actions go out through the four callbacks passed in, so
 * navigation and opening the links are left to the caller. All link rows share the same link
 * colour, external-link icon and accessibility setup, and differ only in their label and callback.
 */
package settings.privacy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import d1.c
import app.ui.compose.Divider
import app.ui.compose.Icon2
import designsystem.SectionTitleSubheading1
import app.ui.compose.TableCell
import app.ui.compose.ThemeColors
import app.ui.compose.ToolbarButtons
import app.ui.compose.Toolbars
import app.ui.compose.TypographyDefaults
import designsystem.withCappedFontScale
import app.resources2.StringIds

@Composable
private fun PrivacyAndCookie(
    onBackClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onCookieClick: () -> Unit
) {
    // The toolbar sits in this outer column, outside the scrolling column below, so it stays in
    // place while the content scrolls.
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Toolbars.styledToolbar(
            modifier = Modifier.c(),
            title = stringResource(StringIds.privacy_and_terms_txt),
            actionTwoContent = {
                ToolbarButtons.toolbarBackButton(
                    onClick = onBackClick
                )
            }
        )

        // rememberScrollState keeps the scroll offset across recompositions; without remember the
        // list would jump back to the top whenever the screen recomposes.
        Column(
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionTitleSubheading1(
                title = stringResource(StringIds.more_privary_and_cookie_overview)
            )
            // Padding is asymmetric: 8dp above to sit close to the heading, 16dp below to separate
            // the body from the next section heading.
            Text(
                modifier = Modifier.padding(
                    start = 16.dp,
                    top = 8.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
                text = stringResource(StringIds.privacy_and_terms_body_txt),
                color = ThemeColors.getSchemeLazy().current.bodyTextColor(),
                style = TypographyDefaults.Instance.getBodyLarge()
                    .withCappedFontScale()
            )
            SectionTitleSubheading1(
                title = stringResource(StringIds.more_privary_and_cookie_external_links)
            )
            // Read once and reused as the content description of all three link icons, so a screen
            // reader announces each icon with the same wording.
            val accessibilityDescriptionOfImage =
                stringResource(StringIds.general_link_text)

            // The Button role makes accessibility services announce the row as actionable;
            // mergeDescendants = false leaves the text and icon as separate semantic nodes.
            // Tapping runs onTermsClick.
            TableCell(
                Modifier.semantics(
                    mergeDescendants = false,
                    properties = { role = Role.Button }
                ),
                text = stringResource(StringIds.profile_termsAndConditions_action),
                textTint = ThemeColors.getSchemeLazy().current.linkColor(),
                mainIcon = Icon2(
                    resId = DrawableIds.ic_external_link,
                    tint = ThemeColors.getSchemeLazy().current.linkColor(),
                    contentDescription = accessibilityDescriptionOfImage
                ),
                action = onTermsClick
            )
            // Dividers go only between rows, so three rows get two dividers and the list ends
            // without a trailing line.
            Divider(16.dp)
            // Same row setup as the terms row, labelled with the privacy string and calling
            // onPrivacyClick.
            TableCell(
                Modifier.semantics(
                    mergeDescendants = false,
                    properties = { role = Role.Button }
                ),
                text = stringResource(StringIds.more_privacy),
                textTint = ThemeColors.getSchemeLazy().current.linkColor(),
                mainIcon = Icon2(
                    resId = DrawableIds.ic_external_link,
                    tint = ThemeColors.getSchemeLazy().current.linkColor(),
                    contentDescription = accessibilityDescriptionOfImage
                ),
                action = onPrivacyClick
            )
            Divider(16.dp)
            // Last link row: cookie label, calling onCookieClick.
            TableCell(
                Modifier.semantics(
                    mergeDescendants = false,
                    properties = { role = Role.Button }
                ),
                text = stringResource(StringIds.more_cookie),
                textTint = ThemeColors.getSchemeLazy().current.linkColor(),
                mainIcon = Icon2(
                    resId = DrawableIds.ic_external_link,
                    tint = ThemeColors.getSchemeLazy().current.linkColor(),
                    contentDescription = accessibilityDescriptionOfImage
                ),
                action = onCookieClick
            )
        }
    }
}
