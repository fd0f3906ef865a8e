/*
 * Declares view operations for showing, hiding, titling, starting, stopping and retrying, plus a
 * listener setter; implementers supply all behavior.
 */
package app.tracking5;

import presenter.ViewData;

import app.di.Direction;

public interface ActionPresenter extends ViewData {
    void clear();
    void dismiss();
    void hide();
    void setListener(Direction listener);
    void show();
    void showSubtitle(String subtitle);
    void showTitle(String title);
    void start3();
    void stop3();
    void retry();
}
