/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class OrderCommands {

    private OrderCommands() {
    }

    static void register(BackendServer server) {
    }
}
