// Stand-in for xUtils 2's RequestParams: collects headers, query/body parameters and a body
// entity, and turns them into an xUtils 3 RequestParams for a given URL.
package com.lidroid.xutils.http;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.xutils.http.body.StringBody;

public class RequestParams {

    private static final String DEFAULT_CHARSET = "UTF-8";

    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private String bodyText;
    private String bodyCharset;
    private String bodyContentType;

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(NameValuePair pair) {
        bodyParams.add(pair);
    }

    /** The entity's text becomes the request body, sent with the entity's content type. */
    public void setBodyEntity(HttpEntity entity) {
        if (entity == null) {
            bodyText = null;
            bodyContentType = null;
            return;
        }
        Header type = entity.getContentType();
        bodyContentType = type != null ? type.getValue() : null;
        bodyCharset = charsetOf(type);
        // Unlike xUtils 2, which keeps the entity and sends it as given, the stub reads its text
        // at once, using the header's charset or UTF-8. A streaming entity is used up here, and a
        // read failure throws IllegalArgumentException from this setter.
        try {
            bodyText = EntityUtils.toString(entity, bodyCharset);
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot read body entity", e);
        }
    }

    /** Builds the xUtils 3 request for this URL from the collected parameters. */
    public org.xutils.http.RequestParams build(String uri) {
        org.xutils.http.RequestParams request = new org.xutils.http.RequestParams(uri);
        request.setCharset(DEFAULT_CHARSET);
        for (NameValuePair header : headers) {
            request.addHeader(header.getName(), header.getValue());
        }
        for (NameValuePair param : queryParams) {
            request.addQueryStringParameter(param.getName(), param.getValue());
        }
        if (bodyText != null) {
            try {
                StringBody body = new StringBody(bodyText, bodyCharset);
                if (bodyContentType != null) {
                    body.setContentType(bodyContentType);
                }
                request.setRequestBody(body);
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        } else {
            for (NameValuePair param : bodyParams) {
                request.addBodyParameter(param.getName(), param.getValue());
            }
        }
        return request;
    }

    private static String charsetOf(Header type) {
        if (type != null) {
            for (HeaderElement element : type.getElements()) {
                NameValuePair charset = element.getParameterByName("charset");
                if (charset != null && charset.getValue() != null) {
                    return charset.getValue();
                }
            }
        }
        return DEFAULT_CHARSET;
    }
}
