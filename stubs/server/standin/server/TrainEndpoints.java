/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of train search, bookings and train orders.
 */
package standin.server;

final class TrainEndpoints {
    private TrainEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
