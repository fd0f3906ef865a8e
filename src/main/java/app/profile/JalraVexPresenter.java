/*
 * Presenter contract for loading data, handling back presses and stopping.
 */
package app.profile;

import presenter.Presenter;

public interface JalraVexPresenter extends Presenter {

    void loadData();

    void onBackPressed();

    void stop();
}
