/*
 * xUtils loader that reads a response body as text, first trying to gunzip it and falling back to
 * plain decoding with the request charset. The decoded text is kept in a field so save2Cache can
 * store it after load, and cached text is returned as stored.
 */
package com.veltavel.commen.util2;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.xutils.cache.DiskCacheEntity;
import org.xutils.common.util.IOUtil;
import org.xutils.http.RequestParams;
import org.xutils.http.loader.Loader;
import org.xutils.http.request.UriRequest;

public class GzipStringLoader extends Loader<String>{

    private String charset = "UTF-8";
    /**
     * Set by each load call and read by save2Cache, so caching stores the most recently loaded
     * body.
     */
    private String content = null;


    @Override
    public Loader<String> newInstance() {
        return new GzipStringLoader();
    }

    @Override
    public void setParams(final RequestParams params) {
        if (params != null) {
            String charset = params.getCharset();
            if (!TextUtils.isEmpty(charset)) {
                this.charset = charset;
            }
        }
    }

    @Override
    public String load(final UriRequest request) throws Throwable {
        request.sendRequest();
        return load(request.getInputStream());
    }

    @Override
    public String load(final InputStream in) throws Throwable {
        // gzip解压缩
        byte[] data = IOUtil.readBytes(in);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads from the buffered bytes rather than the stream, so the catch below can decode
            // the same bytes again.
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
            StringBuilder sbContent = new StringBuilder();

            try {
                BufferedReader bfReader = new BufferedReader(
                new InputStreamReader(gzip, "utf-8"));
                String line = null;
                while ((line = bfReader.readLine()) != null) {
                    sbContent.append(line);
                    // Every line, including the last, ends with "\n": decoded text "a\r\nb" comes
                    // out as "a\nb\n".
                    sbContent.append("\n");
                }
            } finally {
                in.close();
            }

            content = sbContent.toString();
            return content;
        } catch (Exception e) {
            // 防止会直接不经过压缩直接返回数据
            e.printStackTrace();
            // Reached when the bytes are not valid gzip or decoding fails; the raw bytes are
            // decoded with the charset from setParams, UTF-8 by default.
            content = new String(data, charset);
            return content;
        }
    }

    @Override
    public void save2Cache(UriRequest request) {
        saveStringCache(request, content);
    }

    @Override
    public String loadFromCache(DiskCacheEntity cache) throws Throwable {
        if (cache != null) {
            return cache.getTextContent();
        }
        return null;
    }
	
}
