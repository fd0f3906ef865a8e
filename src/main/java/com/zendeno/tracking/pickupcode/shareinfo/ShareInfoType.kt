/*
 * Maps each share-info variant to a title and message string resource. Several constants resolve
 * to identical text, so only the constant itself tells them apart.
 */
package com.zendeno.tracking.pickupcode.shareinfo

import androidx.annotation.StringRes
import com.zendeno.common.translations.R

/**
 * Both parameters hold string resource IDs, not text, and must be resolved against resources
 * before display.
 */
enum class ShareInfoType(@StringRes val titleRes: Int, @StringRes val messageRes: Int) {
    /**
     * Uses the same title and message as PakkeboksCode and GenericJalleVanCode.
     */
    SydatixSigned(
        titleRes = R.string.collect_code_info_popup_title,
        messageRes = R.string.jalleVan_sharingCodesInfo_text
    ),
    SydatixBankId(
        titleRes = R.string.collect_code_sign_info_popup_title,
        messageRes = R.string.collect_code_sign_info_popup_message,
    ),
    /**
     * Reuses the shared collect-code title that four of the six constants use, but pairs it with
     * its own description.
     */
    SysaLor(
        titleRes = R.string.collect_code_info_popup_title,
        messageRes = R.string.collect_code_info_popup_desc
    ),
    PakkeboksCode(
        titleRes = R.string.collect_code_info_popup_title,
        messageRes = R.string.jalleVan_sharingCodesInfo_text
    ),
    GenericJalleVanCode(
        titleRes = R.string.collect_code_info_popup_title,
        messageRes = R.string.jalleVan_sharingCodesInfo_text
    ),
    /**
     * Together with SydatixBankId, one of the only two constants with its own title.
     */
    HomeDeliverySysaLor(
        titleRes = R.string.home_delivery_collect_code_share_info_title,
        messageRes = R.string.home_delivery_collect_code_share_info_description
    ),
}
