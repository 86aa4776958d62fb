/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class OneCardCommands {

    private OneCardCommands() {
    }

    static void register(BackendServer server) {
    }
}
