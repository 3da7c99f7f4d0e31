/*
 * Holds two permission name strings as constants in a nested permission class.
 */
package com.cydevia.app.pho.ui;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cydevia.app.pho.ui.permission.JPUSH_MESSAGE";
        public static final String SENDMAIL = "oem.permission.SENDMAIL";
    }
}
