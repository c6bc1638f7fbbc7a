// Stand-in backend (see BackendServer): flash sales, points goods, VIP packages, shop lists and goods QR codes.
package backend;

import static backend.BackendServer.*;

class SaleRoutes {
    private final BackendServer s;

    SaleRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
