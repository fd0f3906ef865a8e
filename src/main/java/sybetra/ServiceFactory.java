/*
 * Builds a BusyHoursRepository by passing a builder, three interceptors, the environment config
 * and a RecipientApiEnvironment to SybeTraModule's buildHttpClient, then through
 * ModuleProvider.checkProvided.
 */
package sybetra;

import app.cache2.HarInterceptor;
import app.config.environment.EnvironmentConfig;
import app.config.environment.StatusCodeLoggingInterceptor;
import app.iam.AuthInterceptor;
import data.BusyHoursRepository;
import inject.BindingFactory;
import inject.ModuleProvider;

public abstract class ServiceFactory implements BindingFactory {

    public static BusyHoursRepository createService(
            BusyHoursRepository.Builder builder,
            AuthInterceptor authInterceptor,
            EnvironmentConfig environmentConfig,
            HarInterceptor harInterceptor,
            StatusCodeLoggingInterceptor statusCodeInterceptor,
            RecipientApiEnvironment environment
    ) {
        // Arguments are forwarded in their declared order, and the cast throws ClassCastException
        // if a non-null result is not a BusyHoursRepository.
        return (BusyHoursRepository) ModuleProvider.checkProvided(
                SybeTraModule.INSTANCE.buildHttpClient(
                        builder,
                        authInterceptor,
                        environmentConfig,
                        harInterceptor,
                        statusCodeInterceptor,
                        environment
                )
        );
    }
}
