// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity), written for
// this project because the library is not served by any registry. It holds only the members the
// app's beans and adapters call.
package com.chad.library.adapter.base.entity;

/**
 * A row of a multi-type list. A multi-item adapter picks the row layout by the value this returns.
 */
public interface MultiItemEntity {

    int getItemType();
}
