// Stand-in backend (see BackendServer): balances, ledgers, exchange, sign-in, recharge and withdrawal records.
package backend;

import static backend.BackendServer.*;

class CoinRoutes {
    private final BackendServer s;

    CoinRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
