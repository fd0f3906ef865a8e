/*
 * Writes a single "from_to" parameter that joins the old and new appearance with ">". For example,
 * "A" to "B" becomes "A>B".
 */
package com.zendeno.common.analytics

import com.google.firebase.analytics.ktx.ParametersBuilder

internal class AppearanceChangeParams(
    private val from: String,
    private val to: String,
) : (ParametersBuilder) -> Unit {
    override fun invoke(log: ParametersBuilder) = addParams(log)

    private fun addParams(log: ParametersBuilder) = with(log) {
        param("from_to", "%s>%s".format(from, to))
    }
}
