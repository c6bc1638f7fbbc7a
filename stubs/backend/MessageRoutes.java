// Stand-in backend (see BackendServer): messages, chat tokens and the pay password.
package backend;

import static backend.BackendServer.*;

class MessageRoutes {
    private final BackendServer s;

    MessageRoutes(BackendServer s) { this.s = s; }

    void routes() {
    }
}
