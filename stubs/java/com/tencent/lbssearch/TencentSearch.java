// Stand-in for the Tencent search SDK's TencentSearch. The search server can't be reached here:
// each request is answered asynchronously on the main thread through onSuccess with an empty
// result object (no places, no address parts), so callers see "nothing found".
package com.tencent.lbssearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;

import org.apache.http.Header;

public class TencentSearch {

    /** Status code passed with the empty answers: no HTTP exchange took place. */
    private static final int NO_HTTP_STATUS = 0;

    /** The context is not needed by the stand-in. */
    public TencentSearch(Context context) {
    }

    public void geo2address(Geo2AddressParam param, HttpResponseListener listener) {
        answer(new Geo2AddressResultObject(), listener);
    }

    public void search(SearchParam param, HttpResponseListener listener) {
        answer(new SearchResultObject(), listener);
    }

    private static void answer(final BaseObject result, final HttpResponseListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(NO_HTTP_STATUS, new Header[0], result);
            }
        });
    }
}
