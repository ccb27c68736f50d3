// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity), written for
// this project because the library is not served by any registry. It holds only the members the
// app's beans and adapters call.
package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * A row that can show or hide its sub-rows in an expandable adapter.
 *
 * @param <T> the type of the sub-rows
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    /**
     * The sub-rows, or null when none were added.
     */
    List<T> getSubItems();

    /**
     * The depth of this row: 0 for a top-level row, 1 for a row under it, and so on.
     */
    int getLevel();
}
