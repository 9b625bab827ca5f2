// Stand-in for xUtils 2's HttpRequest: only holds the HttpMethod enum callers pass to send().
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
