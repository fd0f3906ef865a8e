/*
 * Enumerates two terms modes, Edit and View, with no attached data.
 */
package com.zendeno.terms

enum class TermsMode {
    Edit,
    View
}
