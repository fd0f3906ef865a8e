/*
 * Callbacks a hosting activity implements to end the search with a result or with failure.
 */
package com.zendeno.tracking.search

import com.zendeno.tracking.search.mvp.ElleDorResult

internal interface ElleDorParent {
	fun exitWithSuccess(searchResult: ElleDorResult)
	fun exitWithFailure()
}
