/*
 * Wraps request body text in an Apache HttpClient StringEntity encoded as UTF-8.
 */
package com.veltavel.commen.helper;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;

/**
 * StringEntity请求参数编码
 */
public class StringEntityHelper {
	
	public static StringEntity CreateStringEntity(String content) throws UnsupportedEncodingException
	{
		// The declared UnsupportedEncodingException arises only if the UTF-8 charset is
		// unsupported.
		return new StringEntity(content, HTTP.UTF_8);
	}

}
