package com.zendeno.bankid.repositories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The auto-start token that opens the BankID app and the URL polled for the order's status.
 */
@Parcelize
data class CollectData(val autoStartToken: String, val collectUrl: String) : Parcelable
