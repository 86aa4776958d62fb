/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class TransLogCommands {

    private TransLogCommands() {
    }

    static void register(BackendServer server) {
    }
}
