/*
 * xUtils loader that reads a response body as a string in the request charset, defaulting to
 * UTF-8. The last loaded text is held so save2Cache can store it, and cached text is returned
 * directly.
 */
package com.veltavel.commen.util2;

import android.text.TextUtils;

import java.io.InputStream;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

public class StringLoader extends Loader<String>{

    private String charset = "UTF-8";
    private String content = null;
    @Override
    public Loader<String> newInstance() {
        return new StringLoader();
    }

    @Override
    public void setParams(final RequestParams params) {
        // Null params or an empty charset keep the current value, UTF-8 unless set earlier.
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public String load(final UriRequest request) throws Throwable {
        // The request is sent before reading, since its input stream carries the response body.
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public String load(final InputStream in) throws Throwable {
        content = IOUtil.readStr(in, charset);
        return content;
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, content);
    }

    @Override
    public String loadFromCache(DiskCacheEntity cache) throws Throwable {
        // A null cache entry yields null instead of text.
        if (cache != null) {
            return cache.getTextContent();
        }
        return null;
    }
	
}
