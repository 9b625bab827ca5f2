// Stand-in for xUtils 2's DbException: wraps the xUtils 3 database error thrown by DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(Throwable cause) {
        super(cause != null ? cause.getMessage() : null, cause);
    }
}
