package com.salesforce.android.smi.core.internal.data.local

import android.content.Context

import com.salesforce.android.encryption.SalesforceEncryption
import com.salesforce.android.smi.common.internal.util.SingletonHolder

/**
 * Wrapper class for the [SalesforceEncryption] singleton
 */
internal object EncryptionProvider : SingletonHolder<SalesforceEncryption, Context>(ctor = ::SalesforceEncryption)
