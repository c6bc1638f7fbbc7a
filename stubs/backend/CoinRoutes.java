// Stand-in backend (see BackendServer): balances, ledgers, exchange, sign-in, recharge and withdrawal records.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class CoinRoutes {
    private final BackendServer s;

    CoinRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
