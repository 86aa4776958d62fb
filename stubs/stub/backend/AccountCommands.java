/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class AccountCommands {

    private AccountCommands() {
    }

    static void register(BackendServer server) {
    }
}
