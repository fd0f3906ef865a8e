/*
 * View contract for showing an error message and dismissing.
 */
package presentation;

import presenter.BaseView;

public interface ErrorView extends BaseView {
    void showError(String error);

    void dismiss();
}
