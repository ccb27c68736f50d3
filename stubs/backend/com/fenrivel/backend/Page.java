// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * One page of a list the app pages through with last_id: the items after the one whose id is last_id ("" = from
 * the start), and the last_id of the next page ("" when nothing follows).
 */
final class Page<T> {
    final List<T> items;
    final String lastId;

    private Page(List<T> items, String lastId) {
        this.items = items;
        this.lastId = lastId;
    }

    static <T> Page<T> of(List<T> all, String lastId, int size, Function<T, String> id) {
        int from = 0;
        if (!lastId.trim().isEmpty()) {
            while (from < all.size() && !id.apply(all.get(from)).equals(lastId.trim())) from++;
            if (from == all.size()) throw ApiError.badParam("Unknown last_id " + lastId);
            from++;
        }
        int to = Math.min(all.size(), from + size);
        List<T> items = new ArrayList<>(all.subList(from, to));
        return new Page<>(items, to < all.size() ? id.apply(all.get(to - 1)) : "");
    }
}
