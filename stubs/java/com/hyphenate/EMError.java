// Stand-in for the IM SDK's (hyphenate-chat) EMError: the error codes that the stand-in reports.
package com.hyphenate;

public class EMError {
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    /** The app also tests this one as the literal 204. */
    public static final int USER_NOT_FOUND = 204;
}
