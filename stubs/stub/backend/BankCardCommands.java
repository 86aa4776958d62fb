/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class BankCardCommands {

    private BankCardCommands() {
    }

    static void register(BackendServer server) {
    }
}
