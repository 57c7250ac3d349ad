/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this project: a failed HttpUtils request. */
package com.lidroid.xutils.exception;

/**
 * This stub keeps no status code apart from the message, while the xUtils HttpException also
 * carries one through getExceptionCode().
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
