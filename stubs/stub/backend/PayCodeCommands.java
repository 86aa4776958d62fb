/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class PayCodeCommands {

    private PayCodeCommands() {
    }

    static void register(BackendServer server) {
    }
}
