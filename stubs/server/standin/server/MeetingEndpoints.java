/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of meeting requests and meeting orders.
 */
package standin.server;

final class MeetingEndpoints {
    private MeetingEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
