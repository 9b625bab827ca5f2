/*
 * Compile-time build constants: a debug flag, the package name, channel, build type, version code
 * and name, base URLs for the app, car, train and development services, and two SDK keys. Because
 * these are static final primitives and strings, the compiler inlines their values into the code
 * that uses them.
 */
package com.veltavel;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.veltavel";
  public static final String CHANNEL = "";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 78;
  public static final String VERSION_NAME = "2.5.11";
  public static final String NEW_APP_URL = "http://newapp1.travel-service.example/";
  public static final String CAR_API_URL = "http://carapi.travel-service.example/";
  public static final String APP_TRAIN_URL = "http://apptrain1.travel-service.example";
  public static final String DEV_SERVER_URL = "http://192.168.10.27:8999/ShouQi";
  public static final String SDK_KEY_A = "YOUR_SDK_KEY_A";
  public static final String SDK_KEY_B = "YOUR_SDK_KEY_B";
}
