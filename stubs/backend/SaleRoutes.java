// Stand-in backend (see BackendServer): flash sales, points goods, VIP packages, shop lists and goods QR codes.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class SaleRoutes {
    private final BackendServer s;

    SaleRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
