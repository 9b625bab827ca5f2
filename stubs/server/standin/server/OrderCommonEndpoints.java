/*
 * Part of the stand-in travel service (see StandInServer): the endpoints of what every booking shares (the company's employees, frequent passengers, contacts, insurance, the company's checks, cost centres, projects, approvers and the approval submission).
 */
package standin.server;

final class OrderCommonEndpoints {
    private OrderCommonEndpoints() {
    }

    static void register(StandInServer server, final Store store) {
    }
}
