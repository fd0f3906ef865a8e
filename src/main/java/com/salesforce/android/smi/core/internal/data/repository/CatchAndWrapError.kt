package com.salesforce.android.smi.core.internal.data.repository

import com.salesforce.android.smi.common.api.Result

// The wrapped error is only created; it is not emitted downstream.
internal fun catchAndWrapError(error: Throwable) = Result.Error(Exception(error.message, error))
