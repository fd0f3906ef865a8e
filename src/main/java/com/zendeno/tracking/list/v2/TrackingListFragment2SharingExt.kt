/*
 * Turns the outcomes of a share tap on the tracking list into UI on TrackingListFragment2: error
 * dialogs, the consent screen, the DK SysaLor info screen or a system share intent. onShareClicked
 * hands the view model one callback per outcome, and the view model chooses which one runs.
 * Screens whose results matter are started through the fragment's shareInfoLauncher or
 * dkSysaLorShareInfoLauncher, so their results come back to the fragment.
 */
package com.zendeno.tracking.list.v2

import com.melsanor.apputils.common.ui.tryOpen
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zendeno.common.analytics.ProfileAnalytics
import com.zendeno.common.utils.getShareIntent
import com.zendeno.data.ItemId
import com.zendeno.tracking.common.data.ShareCodeError
import com.zendeno.tracking.common.data.getMessage
import com.zendeno.tracking.list.v2.utils.onShareClicked
import com.zendeno.tracking.pickupcode.shareinfo.DkSysaLorShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoActivity
import com.zendeno.tracking.pickupcode.shareinfo.ShareInfoType

/**
 * The title is always the share-box error title, and getMessage maps the specific ShareCodeError
 * to its message text.
 */
internal fun TrackingListFragment2.showShareCodeError(shareCodeError: ShareCodeError) {
    MaterialAlertDialogBuilder(context)
        .setTitle(com.zendeno.common.translations.R.string.error_tracking_share_box_title)
        .setMessage(getMessage(shareCodeError))
        .setPositiveButton(com.zendeno.common.translations.R.string.info_dialog_ok, null)
        .show()
}

/**
 * One flag picks both texts: a network error gets the no-connection title and message, and any
 * other error gets the generic message under the share-box title.
 */
internal fun TrackingListFragment2.showShareCodeError(isNetworkError: Boolean) {
    val message = if (isNetworkError) {
        com.zendeno.common.translations.R.string.general_noConnection_text
    } else {
        com.zendeno.common.translations.R.string.error_message_generic
    }
    val title = if (isNetworkError) {
        com.zendeno.common.translations.R.string.error_tracking_share_box_no_connection_title
    } else {
        com.zendeno.common.translations.R.string.error_tracking_share_box_title
    }

    MaterialAlertDialogBuilder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(com.zendeno.common.translations.R.string.info_dialog_ok, null)
        .show()
}

/**
 * Goes through shareInfoLauncher rather than startActivity so the consent screen's result returns
 * to the fragment; only the raw id of the ItemId is put in the intent.
 */
private fun TrackingListFragment2.openShareCodeConsent(
    shareInfoType: ShareInfoType,
    shareableQueryString: String,
    hasBoxCredentialsToSign: Boolean,
    itemId: ItemId,
) {
    val intent = ShareInfoActivity.createIntent(
        context,
        shareableQueryString,
        shareInfoType,
        hasBoxCredentialsToSign,
        itemId.id,
    )
    shareInfoLauncher.launch(intent)
}

/**
 * Opens the share intent through tryOpen on the context, whereas showShareMenu calls startActivity
 * directly.
 */
private fun TrackingListFragment2.openShareLink(shareableQueryString: String) {
    context.tryOpen(getShareIntent(shareableQueryString))
}

/**
 * Keeps the share-box error title but swaps in the already-shared SysaLor text.
 */
private fun TrackingListFragment2.showCannotShareDKSysaLor() {
    MaterialAlertDialogBuilder(context)
        .setTitle(com.zendeno.common.translations.R.string.error_tracking_share_box_title)
        .setMessage(com.zendeno.common.translations.R.string.sysaLor_alreadyShared_error_text)
        .setPositiveButton(com.zendeno.common.translations.R.string.info_dialog_ok, null)
        .show()
}

/**
 * The JalleVan send-return case has its own not-available title and description instead of the
 * share-box error title.
 */
private fun TrackingListFragment2.showCannotShareJalleVanSendReturn() {
    MaterialAlertDialogBuilder(context)
        .setTitle(com.zendeno.common.translations.R.string.parcel_box_share_not_available_title)
        .setMessage(com.zendeno.common.translations.R.string.parcel_box_share_not_available_description)
        .setPositiveButton(com.zendeno.common.translations.R.string.info_dialog_ok, null)
        .show()
}

/**
 * Unlike the other dialogs, the strings are resolved with getString before being passed; the text
 * shown is the same.
 */
private fun TrackingListFragment2.showNoCourierSharingDialog() {
    MaterialAlertDialogBuilder(context)
        .setTitle(context.getString(com.zendeno.common.translations.R.string.sysaLor_courierNotAllowed_error_label))
        .setMessage(context.getString(com.zendeno.common.translations.R.string.sysaLor_courierNotAllowed_text))
        .setPositiveButton(com.zendeno.common.translations.R.string.info_dialog_ok, null)
        .show()
}

/**
 * Result comes back through dkSysaLorShareInfoLauncher; level-up analytics are attributed to
 * tracking details even though this starts from the list.
 */
private fun TrackingListFragment2.showShareInfoSysaLorDk(
    shareLink: String,
    isUserLevelledUpAndHasSysaLor: Boolean,
    itemId: ItemId,
) {
    // Uses requireContext, which throws if the fragment is not attached, while the other helpers
    // pass context.
    dkSysaLorShareInfoLauncher.launch(
        DkSysaLorShareInfoActivity.newIntent(
            requireContext(),
            isUserLevelledUpAndHasSysaLor,
            shareLink,
            ProfileAnalytics.LevelUpOrigin.TrackingDetails,
            itemId,
        )
    )
}

/**
 * The lambdas are positional, so their order must match the view model's parameters, and swapping
 * two would show the wrong UI. A null query string or share link is silently ignored. The inner
 * itemId parameters shadow the method's argument, so the view model's id is the one used.
 */
internal fun TrackingListFragment2.onShareClicked(itemId: ItemId, viewModel: TrackingListViewModel2) {
    viewModel.onShareClicked(
        itemId,
        { showCannotShareJalleVanSendReturn() },
        { showCannotShareDKSysaLor() },
        { errorType -> showShareCodeError(errorType) },
        { shareInfoType, shareableQueryString, hasBoxCredentialsToSign, itemId ->
            // No link, nothing to consent to sharing.
            if (shareableQueryString != null) openShareCodeConsent(shareInfoType, shareableQueryString, hasBoxCredentialsToSign, itemId)
        },
        { shareLink, isUserLevelledUpAndHasSysaLor, itemId ->
            if (shareLink != null) showShareInfoSysaLorDk(shareLink, isUserLevelledUpAndHasSysaLor, itemId)
        },
        { showNoCourierSharingDialog() },
        { shareableQueryString ->
            openShareLink(shareableQueryString)
        },
        { isNetworkError -> showShareCodeError(isNetworkError) }
    )
}


/**
 * Starts the share intent with startActivity directly rather than through tryOpen.
 */
internal fun TrackingListFragment2.showShareMenu(shareLink: String) {
    startActivity(getShareIntent(shareLink))
}
