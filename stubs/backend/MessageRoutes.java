// Stand-in backend (see BackendServer): messages, chat tokens and the pay password.
package backend;

import static backend.BackendServer.*;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

class MessageRoutes {
    private final BackendServer s;

    MessageRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
