/*
 * Builds a preferences screen with a toolbar, the selected address, a banner, an optional
 * door-code disclaimer for apartments, and the delivery location. The banner text comes from the
 * address_already_taken strings. The showClose flag switches the toolbar between two styles, and
 * isUnder18 chooses the banner's string. The toolbar's end icon always calls infoIconClicked. Its
 * start button appears only when onBackClick is given.
 */
package dorvelix.preferences.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import com.zendeno.common.views.DrawableIds
import com.zendeno.profile.dorvelix.preferences.Address
import com.zendeno.profile.dorvelix.preferences.DeliveryLocation
import designsystem.AppTypographies
import app.ui.compose.EndIcon
import app.ui.compose.ZendeNoScaffold
import app.ui.compose.ThemeColors
import designsystem.greyCloseButton
import designsystem.scaledTextStyle
import designsystem.styledToolbar
import designsystem.toolbarBackButton
import app.dorvelix.deliverylocation.HousingType
import app.resources2.StringIds

/**
 * onBackClick defaults to null. In that case no start navigator is shown at all, whatever
 * showClose is.
 */
@Composable
fun PreferencesForOtherSignedIn(
    selectedAddress: Address,
    selectingHousingType: HousingType,
    selectedDeliveryLocation: DeliveryLocation,
    onBackClick: (() -> Unit)? = null,
    infoIconClicked: () -> Unit,
    isUnder18: Boolean = false,
    showClose: Boolean = false,
) {
    // With showClose true, the toolbar uses the question-circle icon in primary tint and a solid
    // background colour. With false, it uses the info icon and passes null for both tint and
    // background, leaving those to styledToolbar.
    ZendeNoScaffold(
        topBar = {
            styledToolbar(
                modifier = Modifier.statusBarsPadding(),
                title = stringResource(StringIds.dorvelix_preferences_title),
                endItems = listOf(
                    EndIcon(
                        iconId = if (showClose) DrawableIds.ic_question_circle else DrawableIds.ic_info,
                        tintColor = if (showClose) ThemeColors.current.iconPrimary else null,
                        onClick = infoIconClicked,
                    ),
                ),
                startNavigator = onBackClick?.let {
                    @Composable {
                        // The same onBackClick, bound as it, drives either a grey close button or
                        // a standard back button, so both styles leave the screen through one
                        // callback.
                        if (showClose) {
                            greyCloseButton(
                                tintColor = ThemeColors.current.iconPrimary,
                                onClick = {
                                    it()
                                },
                            )
                        } else {
                            toolbarBackButton(onClick = it)
                        }
                    }
                },
                backgroundColor = if (showClose) SolidColor(ThemeColors.current.background) else null
            )
        }
    ) {
        Column(
            Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SetPreferencesAddress(selectedAddress)

            // The banner has 16.dp side margins and is clipped to 4.dp rounded corners before the
            // secondary background is drawn, so the background follows the rounded shape.
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .clip(RoundedCornerShape(4.dp))
                    .background(ThemeColors.current.backgroundSecondary)
            ) {
                // The house icon is centred vertically and uses a fixed content description rather
                // than a string resource.
                Icon(
                    painter = painterResource(
                        DrawableIds.ic_house
                    ),
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 12.dp, end = 12.dp),
                    tint = ThemeColors.current.iconPrimary,
                    contentDescription = "house"
                )

                // The text is centred vertically with 12.dp top and bottom padding. isUnder18 true
                // selects the less_than_18 string, and false selects the general one.
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(top = 12.dp, bottom = 12.dp),
                    style = scaledTextStyle(AppTypographies.paragraph),
                    text = stringResource(
                        if (isUnder18) {
                            StringIds.dorvelix_preferences_address_already_taken_less_than_18
                        } else {
                            StringIds.dorvelix_preferences_address_already_taken
                        }
                    ),
                    color = ThemeColors.current.textPrimary
                )
            }

            // The door-code disclaimer and its 18.dp spacer appear only when selectingHousingType
            // is Apartment. For House, the banner is followed directly by the 8.dp spacer.
            if (selectingHousingType == HousingType.Apartment) {
                Spacer(Modifier.height(18.dp))
                Text(
                    text = stringResource(StringIds.dorvelix_doorCodeKeyDisclaimer_text),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = ThemeColors.current.textSecondary,
                    textAlign = TextAlign.Start,
                    style = scaledTextStyle(AppTypographies.paragraph),
                )
            }

            Spacer(Modifier.height(8.dp))

            // SolteLor receives null, the current delivery location, null and false by position,
            // plus an empty onPreferenceSelected. A selection made there therefore triggers
            // nothing from this screen.
            SolteLor(
                null,
                selectedDeliveryLocation,
                null,
                false,
                onPreferenceSelected = {}
            )
        }
    }
}
