/*
 * Declares a list view's contract: item and state queries, text and enabled setters, streams from
 * events, stateFlow and watch, and three operations that take a list.
 */
package app.tracking5;

import presenter.SysaLor;

import g60.e_2;

import i90.i_2;

import java.util.List;

import app.di.Direction;

public interface ItemListView extends SysaLor {
    List getItems();
    boolean isActive();
    boolean isLoading();

    Object loadItems(e_2 continuation);

    i_2 events();
    void reset();
    void refresh();
    void setCallback(Direction delegate);
    void setLabel(String label);
    void setSubtitle(String subtitle);
    void setEnabled(boolean enabled);
    String getTitle();
    i_2 stateFlow();
    /**
     * sendBatch, submitAll and updateAll share one signature, so only implementations tell them
     * apart.
     */
    Object sendBatch(List list, e_2 continuation);
    Object submitAll(List list, e_2 continuation);
    Object updateAll(List list, e_2 continuation);
    i_2 watch(Direction subscription);
}
