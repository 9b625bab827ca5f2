// Stand-in for the pay SDK's failed-operation error: a plain checked exception.
package com.alipay.sdk.exception;

public class FailOperatingException extends Exception {
}
