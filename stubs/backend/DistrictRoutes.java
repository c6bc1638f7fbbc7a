// Stand-in backend (see BackendServer): districts: applications, fees, dashboard, performance, records and settlement.
package backend;

import static backend.BackendServer.*;

class DistrictRoutes {
    private final BackendServer s;

    DistrictRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
