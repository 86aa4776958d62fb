/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class MiscCommands {

    private MiscCommands() {
    }

    static void register(BackendServer server) {
    }
}
