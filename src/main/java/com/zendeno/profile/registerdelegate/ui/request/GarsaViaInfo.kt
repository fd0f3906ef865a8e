package com.zendeno.profile.registerdelegate.ui.request

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.zendeno.common.translations.R
import com.zendeno.data.DelegateName
import com.zendeno.data.RequestInfoType
import com.zendeno.ui.compose.FullScreenTextWithIcon
import com.zendeno.ui.compose.LocalColors
import com.zendeno.ui.compose.PrimaryButton
import com.zendeno.common.views.R as ViewsR

/**
 * The request-access step of delegate registration: the address or number belongs to someone
 * else, whose approval has been asked for (Sent) or is still awaited from an earlier request
 * (Pending). The button ends the flow. Written from GarsaViaInfoFragment, its only caller.
 */
@Composable
fun GarsaViaInfo(
    requestInfoType: RequestInfoType,
    delegateName: DelegateName,
    onRequestButtonClicked: OnRequestButtonClicked,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalColors.current.backgroundModal)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        FullScreenTextWithIcon(
            icon = painterResource(
                when (requestInfoType) {
                    RequestInfoType.Sent -> ViewsR.drawable.ic_envelope
                    RequestInfoType.Pending -> ViewsR.drawable.ic_clock
                },
            ),
            title = stringResource(
                when (requestInfoType) {
                    RequestInfoType.Sent -> R.string.w9profile_requestSent_label
                    RequestInfoType.Pending -> R.string.w9profile_requestPending_label
                },
            ),
            description = AnnotatedString(stringResource(R.string.w9profile_requestAccess_text, delegateName.id)),
        )
        Spacer(modifier = Modifier.weight(1f))
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.general_done_action),
            onClick = onRequestButtonClicked,
        )
    }
}
