/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of flight search, prices, travel policy, flight orders, refunds and changes, flight status.
 */
package standin.server;

final class FlightEndpoints {
    private FlightEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
