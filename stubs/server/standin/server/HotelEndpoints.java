/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of hotel search, details, bookings and hotel orders.
 */
package standin.server;

final class HotelEndpoints {
    private HotelEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
