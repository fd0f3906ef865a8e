/*
 * Result of loading versioned terms: either the terms or an error that records whether it was a
 * network error.
 */
package com.zendeno.terms.ui

import com.zendeno.net.terms.VersionedTerms

sealed class VersionedTermsResult {
    data class Terms(val terms: VersionedTerms) : VersionedTermsResult()
    data class Error(val isNetWorkError: Boolean) : VersionedTermsResult()
}
