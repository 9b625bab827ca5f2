/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of flight status (search by route or number, followed flights).
 */
package standin.server;

final class FlightStatusEndpoints {
    private FlightStatusEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
