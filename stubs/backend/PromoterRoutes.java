// Stand-in backend (see BackendServer): promoters, promoter codes, invites, commissions and dealers.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class PromoterRoutes {
    private final BackendServer s;

    PromoterRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }

    /** /v1/pay_district for a promoter fee: answers as s.payment does. */
    Object payFee(Req q) throws Fail {
        throw fail("暂不支持");
    }
}
