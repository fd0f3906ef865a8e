/*
 * Renders a read-only delivery preferences screen showing an address, a notice that the address is
 * already taken, and the delivery location. PreferencesForOtherSignedIn wraps everything in a
 * ZendeNoScaffold. Its toolbar changes icon, tint and background when highlightToolbar is true.
 * Its body stacks the address, a notice banner, an apartment-only disclaimer and the delivery
 * location. The caller owns all state, and the screen only reports toolbar clicks back through its
 * two callbacks. Three previews cover the house, apartment and apartment-under-18 layouts.
 */
package com.zendeno.profile.dorvelix.preferences.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import app.dorvelix.deliverylocation.HousingType
import com.zendeno.ui.compose.ZendeNoScaffold
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.Toolbar
import com.zendeno.ui.compose.GreyToolbarBackButton
import com.zendeno.ui.compose.GreyToolbarCloseButton
import com.zendeno.ui.compose.localColors

/**
 * Stateless: every value shown comes from the parameters, so the caller must recompose with new
 * arguments to change the screen. less18 only swaps the banner text, and highlightToolbar only
 * affects the toolbar. When secondaryAction is null the toolbar gets no navigation icon at all.
 */
@Composable
fun PreferencesForOtherSignedIn(
    selectedAddress: Address,
    selectingHousingType: HousingType,
    selectedDeliveryLocation: DeliveryLocation,
    secondaryAction: (() -> Unit)? = null,
    infoIconClicked: () -> Unit,
    less18: Boolean = false,
    highlightToolbar: Boolean = false,
) {
    // navIcon is built only when secondaryAction is non-null, and the let wraps it in a composable
    // lambda that picks close or back through toolbarSecondaryContent. With highlightToolbar
    // false, brush is null and the Toolbar falls back to its own default background.
    ZendeNoScaffold(
        topBar = {
            Toolbar(
                modifier = Modifier
                    .statusBarsPadding(),
                title = stringResource(R.string.dorvelix_preferences_title),
                navIcon = secondaryAction?.let { { toolbarSecondaryContent(highlightToolbar, it) } },
                brush = if (highlightToolbar) SolidColor(localColors.current.backgroundPrimary) else null,
                endIcons = listOf(
                    Toolbar.EndIcon(
                        iconRes = when (highlightToolbar) {
                            // A highlighted toolbar shows the question-circle icon and a plain one
                            // shows the info icon; both call infoIconClicked.
                            true -> com.zendeno.common.views.R.drawable.ic_question_circle
                            else -> com.zendeno.common.views.R.drawable.ic_info
                        },
                        iconTint = when (highlightToolbar) {
                            // A null tint when not highlighted leaves the icon colour to the
                            // Toolbar's default.
                            true -> localColors.current.contentAccent
                            else -> null
                        },
                        onClick = infoIconClicked,
                    )
                ),
            )
        },
        content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The selected address sits at the top of the column, above the banner.
                SetPreferencesAddress(
                    address = selectedAddress
                )
                // The 16dp side padding is applied before clip and background, so the rounded
                // tertiary surface sits inset from the screen edges rather than spanning them.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(localColors.current.surfaceTertiary),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    Icon(
                        painter = painterResource(com.zendeno.common.views.R.drawable.ic_house),
                        contentDescription = "house",
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = 12.dp, end = 12.dp),
                        tint = localColors.current.contentAccent
                    )
                    // The text has only vertical padding; its gap from the icon comes from the
                    // icon's 12dp end padding.
                    Text(
                        text = stringResource(
                            id = if (less18) {
                                // Chosen when less18 is true, as in the last preview.
                                R.string.dorvelix_preferences_address_already_taken_less_than_18
                            } else {
                                R.string.dorvelix_preferences_address_already_taken
                            }
                        ),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(top = 12.dp, bottom = 12.dp),
                        color = localColors.current.contentPrimary,
                        style = TextStyles.description
                    )
                }
                // Only Apartment adds the 18dp spacer and the door-code disclaimer. House and any
                // other housing type skip both, so the location block follows the banner after
                // just the 8dp spacer below.
                if (selectingHousingType == HousingType.Apartment) {
                    Box(modifier = Modifier.height(18.dp))
                    Text(
                        text = stringResource(com.zendeno.common.translations.R.string.dorvelix_doorCodeKeyDisclaimer_text),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        color = localColors.current.contentSecondary,
                        textAlign = TextAlign.Start,
                        style = TextStyles.description
                    )
                }
                Box(modifier = Modifier.height(8.dp))
                // The arguments are passed positionally as null, the location, null and false.
                // onDoorCodeChanged is an empty lambda, so any door-code input from this block
                // changes nothing on this screen.
                SolteLor(
                    null,
                    selectedDeliveryLocation,
                    null,
                    false,
                    onDoorCodeChanged = {},
                )
            }
        }
    )
}

/**
 * Navigation icon of the toolbar (w10-dorvelix: named here, defined nowhere): the highlighted
 * toolbar closes, the plain one goes back; both run the same action.
 */
@Composable
private fun toolbarSecondaryContent(highlightToolbar: Boolean, onClick: () -> Unit) =
    if (highlightToolbar) GreyToolbarCloseButton(closeClicked = onClick) else GreyToolbarBackButton(backClicked = onClick)

/**
 * House layout with no disclaimer. The non-null secondaryAction {} yields a back button, because
 * highlightToolbar keeps its default of false.
 */
@Preview
@Composable
fun PreferencesForOtherSignedInPreview() {
    PreferencesForOtherSignedIn(
        Address("One", "Address line 2"),
        HousingType.House,
        DeliveryLocation("In front of the door"),
        {},
        {},
        false,
    )
}

/**
 * Same arguments as the house preview except Apartment, so the door-code disclaimer appears.
 */
@Preview
@Composable
fun PreferencesForOtherSignedInApartmentPreview() {
    PreferencesForOtherSignedIn(
        Address("One", "Address line 2"),
        HousingType.Apartment,
        DeliveryLocation("In front of the door"),
        {},
        {},
        false,
    )
}

/**
 * The last positional true maps to less18, which shows the under-18 banner text on the apartment
 * layout.
 */
@Preview
@Composable
fun PreferencesForOtherSignedInApartmentLessThan18Preview() {
    PreferencesForOtherSignedIn(
        Address("One", "Address line 2"),
        HousingType.Apartment,
        DeliveryLocation("In front of the door"),
        {},
        {},
        true,
    )
}
