// Stand-in for the IM SDK's (hyphenate-chat) HyphenateException: a failed blocking call, its
// message led by the EMError code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
