/*
 * Scope that binds Either errors and supplies the shipment id and service for fetches.
 */
package com.zendeno.net.hal

import com.zendeno.common.either.ApiError
import com.zendeno.common.either.EitherBindingImpl

class AuthScopeImpl(override val authShipmentId: String?, override val halApiService: HalApiService) :
    EitherBindingImpl<ApiError>(), HalScope
