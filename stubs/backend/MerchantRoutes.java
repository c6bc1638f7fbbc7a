// Stand-in backend (see BackendServer): merchants: shop management, pay code, merchant balance and withdrawals, real-name check, bank cards, offline orders.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class MerchantRoutes {
    private final BackendServer s;

    MerchantRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
