// Stand-in for the app's backend (form, erp and kobe APIs), written for this project's tests and its start command.
package com.fenrivel.backend;

/**
 * One group of calls (login and start, sales board, goods, ...). An area registers its routes once when the
 * backend starts; the dispatcher then routes each request to the area that registered it.
 */
public interface Area {
    void register(Routes routes);
}
