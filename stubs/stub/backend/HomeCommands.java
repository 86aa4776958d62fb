/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class HomeCommands {

    private HomeCommands() {
    }

    static void register(BackendServer server) {
    }
}
