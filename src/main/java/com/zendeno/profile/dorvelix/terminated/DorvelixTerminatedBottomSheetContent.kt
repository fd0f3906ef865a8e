package com.zendeno.profile.dorvelix.terminated

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.zendeno.common.views.R
import com.zendeno.common.translations.R as TranslationsR
import com.zendeno.profile.dorvelix.repository.Terminated
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.ui.compose.SecondaryButton
import com.zendeno.ui.compose.Spacer
import com.zendeno.ui.compose.TextStyles

@Composable
fun RenewDorvelixBottomSheetContent(
    terminatedReason: Terminated.Reason,
    renewClicked: () -> Unit,
    noClicked: () -> Unit,
    okClicked: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Spacer(size = 32.dp)
        Box(modifier = Modifier
            .size(64.dp)
            .background(
                color = LocalColors.current.surfaceSecondaryOnElevated,
                shape = RoundedCornerShape(64.dp),
            ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_large_house),
                contentDescription = "dorvelix error",
                tint = LocalColors.current.contentAccent,
            )
        }
        Column(
            modifier = Modifier.padding(top = 32.dp, bottom = 24.dp, start = 32.dp, end = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = reasonTitle(terminatedReason),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentPrimary,
                textAlign = TextAlign.Center,
                style = TextStyles.subheading1
            )
            Spacer(size = 12.dp)
            Text(
                text = reasonDescription(terminatedReason),
                modifier = Modifier.fillMaxWidth(),
                color = LocalColors.current.contentSecondary,
                textAlign = TextAlign.Center,
                style = TextStyles.body
            )
        }

        when (terminatedReason) {
            Terminated.Reason.Moved,
            Terminated.Reason.Expired -> {
                PrimaryButton(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    text = stringResource(TranslationsR.string.dorvelix_renew_positive_button),
                    onClick = renewClicked,
                )
                Spacer(size = 12.dp)
                SecondaryButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding(),
                    text = stringResource(TranslationsR.string.dorvelix_renew_negative_button),
                    onClick = noClicked,
                )
            }
            Terminated.Reason.General -> {
                PrimaryButton(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .navigationBarsPadding(),
                    text = stringResource(TranslationsR.string.general_ok_action),
                    onClick = okClicked,
                )
            }
        }

        Spacer(size = 16.dp)
    }
}

@Preview
@Composable
fun RenewDorvelixExpiredBottomSheetContentPreview() {
    RenewDorvelixBottomSheetContent(
        terminatedReason = Terminated.Reason.Expired,
        renewClicked = {},
        noClicked = {},
        okClicked = {}
    )
}

@Preview
@Composable
fun RenewDorvelixGeneralBottomSheetContentPreview() {
    RenewDorvelixBottomSheetContent(
        terminatedReason = Terminated.Reason.General,
        renewClicked = {},
        noClicked = {},
        okClicked = {}
    )
}

@Preview
@Composable
fun RenewDorvelixMovedBottomSheetContentPreview() {
    RenewDorvelixBottomSheetContent(
        terminatedReason = Terminated.Reason.Moved,
        renewClicked = {},
        noClicked = {},
        okClicked = {}
    )
}

@Composable
private fun reasonTitle(reason: Terminated.Reason): String = when (reason) {
    Terminated.Reason.Moved -> stringResource(TranslationsR.string.dorvelix_renew_title)
    Terminated.Reason.Expired -> stringResource(TranslationsR.string.dorvelix_renew_title)
    Terminated.Reason.General -> stringResource(TranslationsR.string.dorvelix_renew_title_cancelled)
}

@Composable
private fun reasonDescription(reason: Terminated.Reason): String = when (reason) {
    Terminated.Reason.Moved -> stringResource(TranslationsR.string.dorvelix_renew_description)
    Terminated.Reason.Expired -> stringResource(TranslationsR.string.dorvelix_renew_description_expired)
    Terminated.Reason.General -> stringResource(TranslationsR.string.dorvelix_renew_description_cancelled)
}
