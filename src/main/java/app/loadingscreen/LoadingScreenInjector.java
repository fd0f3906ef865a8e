/*
 * Single callback that fills the fields of a LoadingScreenFragment.
 */
package app.loadingscreen;

import com.zendeno.common.loadingscreen.LoadingScreenFragment;

public interface LoadingScreenInjector {

	void injectLoadingScreen(LoadingScreenFragment loadingScreenFragment);
}
