// Stand-in for the device-id SDK's HTTP poster: sends nothing; every post answers null (no response),
// which the caller treats as a failed request.
package http;

import android.content.Context;

import org.apache.http.HttpResponse;

public class HttpPoster {

    public HttpResponse post(Context context, String url, String name, String content, String version,
            boolean flag) {
        return null;
    }
}
