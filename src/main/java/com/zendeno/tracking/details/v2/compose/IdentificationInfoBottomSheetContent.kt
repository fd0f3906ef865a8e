/*
 * Shows a bottom sheet body explaining one IdentificationInfoType, with an icon, a title and a
 * description under a close button. getTitleAndIcon maps the type to title and icon resource ids.
 * getDescription resolves the description text, adding the user name in one case. The three
 * previews render each type.
 */
package com.zendeno.tracking.details.v2.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.tracking.details.R as DetailsR
import com.zendeno.tracking.details.v2.IdentificationInfoType
import com.zendeno.tracking.details.v2.IdentificationInfoType.ExtraSecure
import com.zendeno.tracking.details.v2.IdentificationInfoType.IdentifiersMissing
import com.zendeno.tracking.details.v2.IdentificationInfoType.UserNamesNotMatching
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles
import com.zendeno.ui.compose.bottomsheets.BottomSheetCloseButton

@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
fun ExtraSecurePreview() {
    IdentificationInfoBottomSheetContent(
        userName = null,
        identificationInfoType = ExtraSecure,
        onCloseClick = {},
    )
}

/**
 * Draws the close button above a centred column, and onCloseClick is only passed on to that
 * button.
 */
@Composable
fun IdentificationInfoBottomSheetContent(
    userName: String?,
    identificationInfoType: IdentificationInfoType,
    onCloseClick: () -> Unit,
) {
    // Both values are resource ids: icon goes to painterResource and title goes to stringResource
    // further down.
    val (title, icon) = getTitleAndIcon(identificationInfoType)
    // This is already a resolved string, so the Text below uses it directly instead of looking it
    // up by id.
    val description = identificationInfoType.getDescription(userName)
    // Box layers its children, so the close button sits at the top end over the full-width column
    // instead of taking a row of its own.
    Box(contentAlignment = Alignment.TopStart) {
        BottomSheetCloseButton(
            modifier = Modifier.align(Alignment.TopEnd),
            onClick = onCloseClick
        )
        Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
            // The 64dp top gap puts the icon below the close button that overlays this column.
            Spacer(size = 64.dp)
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            Column(modifier = Modifier.padding(start = 40.dp, top = 32.dp, end = 32.dp, bottom = 46.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(id = title),
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalColors.current.contentPrimary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.subheading1,
                )
                Spacer(size = 12.dp)
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalColors.current.contentSecondary,
                    textAlign = TextAlign.Center,
                    style = TextStyles.body,
                )
            }
        }
    }
}

@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
fun IdentifiersMissingPreview() {
    IdentificationInfoBottomSheetContent(
        userName = null,
        identificationInfoType = IdentifiersMissing,
        onCloseClick = {},
    )
}

@Preview(backgroundColor = 0xFFFFFF, showBackground = true)
@Composable
fun UserNamesNotMatchingPreview() {
    // A non-null name is needed here; with null this preview would show the extra-secure text.
    IdentificationInfoBottomSheetContent(
        userName = "Leo Messi",
        identificationInfoType = IdentificationInfoType.UserNamesNotMatching,
        onCloseClick = {},
    )
}

/**
 * Branch order matters: UserNamesNotMatching with a null userName fails the first test and is not
 * IdentifiersMissing, so it falls to the extra-secure text. Only the name-mismatch string gets
 * userName as a format argument.
 */
@Composable
private fun IdentificationInfoType.getDescription(userName: String?) = when {
    this == UserNamesNotMatching && userName != null -> stringResource(
        id = R.string.identification_nameNotMatching_text,
        userName,
    )
    this == IdentifiersMissing -> stringResource(id = R.string.identification_missingEmailAndNumber_text)
    else -> stringResource(id = R.string.identification_extraSecureShipment_text)
}

/**
 * This when is used as an expression with no else, so it must cover every type. A new type will
 * not compile until it gets a branch here. The Pair is (title string id, drawable id) in that
 * order, matching the destructuring in the composable.
 */
fun getTitleAndIcon(infoType: IdentificationInfoType): Pair<Int, Int> = when (infoType) {
    UserNamesNotMatching -> Pair(R.string.identification_nameNotMatching_label, DetailsR.drawable.ic_name_not_matching)
    IdentifiersMissing -> Pair(R.string.identification_missingEmailAndNumber_label, DetailsR.drawable.ic_missing_info)
    ExtraSecure -> Pair(R.string.identification_extraSecureShipment_label, DetailsR.drawable.ic_extra_secure_shipment)
}
