/*
 * Builds an HTTP client by handing a builder, HAR and status-code interceptors and a set of custom
 * interceptors to NetworkModule.INSTANCE.buildOkHttpClient, then passes the result to x50.d_2.d
 * and casts it to z_2.
 */
package app.network;

import ca0.z_2;

import app.config.environment.StatusCodeLoggingInterceptor;

import app.cache2.HarInterceptor;

import java.util.Set;

public abstract class ApiClientFactory implements x50.e_2 {

    public static z_2 createClient(
            z_2.a_2 builder,
            HarInterceptor harInterceptor,
            StatusCodeLoggingInterceptor statusCodeLoggingInterceptor,
            Set customInterceptors) {
        return (z_2) x50.d_2.d(NetworkModule.INSTANCE.buildOkHttpClient(
                builder,
                harInterceptor,
                statusCodeLoggingInterceptor,
                customInterceptors
        ));
    }
}
