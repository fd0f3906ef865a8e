/*
 * Marker interface tying environment settings to BaseEnvironment, with no members of its own.
 */
package app.config.environment;

import core.BaseEnvironment;

public interface EnvironmentConfig extends BaseEnvironment {
}
