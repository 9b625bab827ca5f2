/*
 * Part of the stand-in travel service (see StandInServer): the endpoints that the app's jobs call,
 * each answering from the request and the Store.
 */
package standin.server;

final class Endpoints {
    private Endpoints() {
    }

    static void register(StandInServer server, Store store) {
    }
}
