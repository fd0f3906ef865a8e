/*
 * Turns an ApiStage into an ApiEnvironment with OstConfigModule.toEnvironment, returned through
 * x50.d_2.d.
 */
package app.ost.config;

import app.config4.ApiStage;
import app.network.ApiEnvironment;

public abstract class ServiceProvider implements x50.e_2 {
    public static ApiEnvironment provideService(ApiStage apiStage) {
        return x50.d_2.d(OstConfigModule.INSTANCE.toEnvironment(apiStage));
    }
}
