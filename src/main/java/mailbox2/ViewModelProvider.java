/*
 * Supplies the z_2 built by NetworkModule.createOkHttpClient from a platform headers interceptor,
 * a HAR interceptor, a status code logging interceptor and the environment. The result is passed
 * through x50.d_2.d.
 */
package mailbox2;

import app.cache2.HarInterceptor;
import app.config.environment.StatusCodeLoggingInterceptor;

import ca0.z_2;

public abstract class ViewModelProvider implements x50.e_2 {
    public static z_2 provideViewModel(
            z_2.a_2 platformHeadersInterceptor,
            HarInterceptor harInterceptor,
            StatusCodeLoggingInterceptor statusCodeLoggingInterceptor,
            NetworkModule.Environment environment
    ) {
        return x50.d_2.d(NetworkModule.INSTANCE.createOkHttpClient(platformHeadersInterceptor, harInterceptor, statusCodeLoggingInterceptor, environment));
    }
}
