/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class SafetyCommands {

    private SafetyCommands() {
    }

    static void register(BackendServer server) {
    }
}
