// Stand-in backend (see BackendServer): the other pay types, parcels, refunds, after-sale requests, complaints and uploads.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class AfterSaleRoutes {
    private final BackendServer s;

    AfterSaleRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
