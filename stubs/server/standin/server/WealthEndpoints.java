/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of wealth products and their orders.
 */
package standin.server;

final class WealthEndpoints {
    private WealthEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
