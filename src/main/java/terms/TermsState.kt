/*
 * Holds one terms fetch outcome: the loaded terms, or an error.
 */
package terms

import app.terms.VersionedTerms

sealed class TermsState {
    data class Error(val isNetWorkError: Boolean) : TermsState()
    data class Terms(val terms: VersionedTerms) : TermsState()
}
