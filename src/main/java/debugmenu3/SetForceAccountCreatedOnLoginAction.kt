/*
 * Each instance is a Function1 whose invoke passes its Boolean to setForceAccountCreatedOnLogin.
 */
package debugmenu3

import app.settings.SettingsViewModel

internal class SetForceAccountCreatedOnLoginAction(viewModel: SettingsViewModel) : Function1<Boolean, Unit> by viewModel::setForceAccountCreatedOnLogin
