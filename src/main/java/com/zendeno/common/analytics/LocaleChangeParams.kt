/*
 * Writes one "from_to" parameter that joins the old and new locale with ">". For example, "x" to
 * "y" becomes "x>y".
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class LocaleChangeParams(
    private val from: String,
    private val to: String,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("from_to", "%s>%s".format(from, to))
    }
}
