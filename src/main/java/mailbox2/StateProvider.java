/*
 * Builds the x_2 from NetworkModule.provideRetrofit with the HTTP client and environment, returned
 * through x50.d_2.d.
 */
package mailbox2;

import ca0.z_2;

import eb0.x_2;

public abstract class StateProvider implements x50.e_2 {
    public static x_2 provideState(z_2 okHttpClient, NetworkModule.Environment environment) {
        return x50.d_2.d(NetworkModule.INSTANCE.provideRetrofit(okHttpClient, environment));
    }
}
