/* Part of the backend stand-in (see BackendServer). */
package stub.backend;

final class MealCommands {

    private MealCommands() {
    }

    static void register(BackendServer server) {
    }
}
