/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of flight orders (the user's list, details, cancels, refunds and changes) and their approvals.
 */
package standin.server;

final class FlightOrderEndpoints {
    private FlightOrderEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
