package com.salesforce.android.smi.core

import android.os.Parcelable
import java.net.URL

/**
 * Configuration provides all the information required for configuring a Messaging SDK.
 */
sealed interface Configuration : Parcelable {
    /** Provided myDomain URL */
    val serviceApi: URL

    /** Provided Salesforce provided organizationId */
    val organizationId: String

    /** Provided Salesforce provided developerName */
    val developerName: String

    /** Provided Test Mode enabled */
    val isTestMode: Boolean

    /** Any available parameter used to change SDK behavior */
    val parameters: Map<*, *>
}
