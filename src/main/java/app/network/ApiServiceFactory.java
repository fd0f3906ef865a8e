/*
 * Builds the service object for a client and environment through
 * NetworkModule.INSTANCE.buildRetrofit, passes it to x50.d_2.d and casts it to x_2.
 */
package app.network;

import ca0.z_2;

import eb0.x_2;

public abstract class ApiServiceFactory implements x50.e_2 {
    public static x_2 createService(z_2 client, ApiEnvironment environment) {
        return (x_2) x50.d_2.d(NetworkModule.INSTANCE.buildRetrofit(client, environment));
    }
}
