// Stand-in backend (see BackendServer): districts: applications, fees, dashboard, performance, records and settlement.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class DistrictRoutes {
    private final BackendServer s;

    DistrictRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }

    /** /v1/pay_district for a district fee: answers as s.payment does. */
    Object payFee(Req q) throws Fail {
        throw fail("暂不支持");
    }
}
