// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The sale area's own data: the staff allowed to sell. The goods are the store's catalogue ({@link GoodsCatalog});
 * the customers, their coupons and earnings are the store's customer book ({@link Customers}).
 */
public final class SaleData {
    /** Ids of the users whose sale index says isAuth 1. */
    public final Set<String> sellers = new LinkedHashSet<>();

    /** Seeds: alice and bob may sell; carol may not. */
    public SaleData() {
        sellers.add("11");
        sellers.add("12");
    }
}
