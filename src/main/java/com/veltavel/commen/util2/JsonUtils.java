/*
 * Static Gson helpers: parsing uses one shared instance, plain serialization another, and
 * toJsonExposed a third that writes only fields marked @Expose.
 */
package com.veltavel.commen.util2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {
	
    private static Gson fromJsonGson = new GsonBuilder().serializeNulls().create();

    private static Gson plainGson = new Gson();
    
    //用于返回字符串的Gson
    private static Gson toJsonGson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static <T> T fromJson(String json, Class<T> clazz){
        return fromJsonGson.fromJson(json, clazz);
    }

    public static String toJson(Object o){
        return plainGson.toJson(o);
    }


	public static <T> List<T> parseList(String json, Class<T> clazz) {
		// Builds the runtime type List<clazz> so elements become clazz objects; "[{},{}]" with
		// Foo.class yields a list of two Foo.
		return fromJsonGson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
	}
	
	public static String toJsonExposed(Object o){
        return toJsonGson.toJson(o);
    }

}
