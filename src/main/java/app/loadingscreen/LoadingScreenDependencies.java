/*
 * Dependency contract with a single getter that supplies a Flow2.
 */
package app.loadingscreen;

import i90.Flow2;

public interface LoadingScreenDependencies {
    Flow2 getFlow();
}
