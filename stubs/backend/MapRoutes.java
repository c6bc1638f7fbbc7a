// Stand-in backend (see BackendServer): the nearby map, red packets and paying a shop by its code.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class MapRoutes {
    private final BackendServer s;

    MapRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
