/*
 * Obtains a BusyHoursUseCase by handing a repository and an environment to SybeTraModule's
 * createRetrofit, passing the result through ModuleProvider.checkProvided and casting it.
 */
package sybetra;

import data.BusyHoursRepository;
import domain.BusyHoursUseCase;
import inject.BindingFactory;
import inject.ModuleProvider;

public abstract class HandlerFactory implements BindingFactory {

    public static BusyHoursUseCase createHandler(
            BusyHoursRepository busyHoursRepository,
            RecipientApiEnvironment environment
    ) {
        return (BusyHoursUseCase) ModuleProvider.checkProvided(
                SybeTraModule.INSTANCE.createRetrofit(
                        busyHoursRepository,
                        environment
                )
        );
    }
}
