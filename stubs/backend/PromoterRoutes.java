// Stand-in backend (see BackendServer): promoters, promoter codes, invites, commissions and dealers.
package backend;

import static backend.BackendServer.*;

class PromoterRoutes {
    private final BackendServer s;

    PromoterRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
