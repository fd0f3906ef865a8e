/*
 * Each invoke looks up an OstApi from factory by its Java class.
 */
package com.zendeno.ost.api

import remote.OstApi
import usecase.BusyHoursUseCase

internal class ApiServiceProvider(private val factory: BusyHoursUseCase) :
    () -> OstApi {

    override fun invoke(): OstApi {
        return factory[OstApi::class.java]
    }
}
