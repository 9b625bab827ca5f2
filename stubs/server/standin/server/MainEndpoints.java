/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of messages, approvals, pushed messages.
 */
package standin.server;

final class MainEndpoints {
    private MainEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
