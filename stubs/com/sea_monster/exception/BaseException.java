// Stand-in for the sea_monster network library bundled with the old RongCloud SDK
// (com.sea_monster.exception): the error of a failed request.
package com.sea_monster.exception;

public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
