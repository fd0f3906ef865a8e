/*
 * Declares one method that returns an f1_2 for a given uid string.
 */
package app.state;

import androidx.lifecycle.f1_2;

public interface ViewModelStoreProvider {
    f1_2 provideStore(String uid);
}
