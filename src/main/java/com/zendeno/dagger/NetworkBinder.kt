/*
 * Aliases implementations to interfaces in the singleton component. Two interceptors join the
 * multibound Set<Interceptor> that NetworkModule installs on its OkHttp builders. The
 * authenticator and directions service get plain one-to-one bindings, so a second binding of
 * either interface would clash.
 */
package com.zendeno.dagger

import com.zendeno.iam.api.IamAuthenticatorImpl
import com.zendeno.net.IamAuthenticator
import com.zendeno.net.MockApiInterceptor
import com.zendeno.net.UserAgentInterceptor
import com.zendeno.net.gmapsapi.GmapsDirectionsApiService
import com.zendeno.net.gmapsapi.GmapsDirectionsApiServiceImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import okhttp3.Interceptor

@Module
@InstallIn(SingletonComponent::class)
internal interface NetworkBinder {

    @Binds
    @IntoSet
    fun bindUserAgentInterceptor(impl: UserAgentInterceptor): Interceptor

    @Binds
    fun bindIamAuthenticator(impl: IamAuthenticatorImpl): IamAuthenticator

    @Binds
    fun bindGmapsApiService(impl: GmapsDirectionsApiServiceImpl): GmapsDirectionsApiService

    @Binds
    @IntoSet
    fun bindMockApiInterceptor(impl: MockApiInterceptor): Interceptor
}
