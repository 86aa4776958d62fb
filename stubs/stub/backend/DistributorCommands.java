/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class DistributorCommands {

    private DistributorCommands() {
    }

    static void register(BackendServer server) {
    }
}
