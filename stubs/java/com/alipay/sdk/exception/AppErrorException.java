// Stand-in for the pay SDK's app error: a plain checked exception naming the class it came from.
package com.alipay.sdk.exception;

public class AppErrorException extends Exception {

    public AppErrorException(Class<?> source, String message) {
        super(source.getSimpleName() + ": " + message);
    }
}
