/*
 * Holds mutable static fields shared across the app; none gets a value here.
 */
package com.cydevia.app.pho.ui.activity.Function;

public class Variable {
    public static String StorageDirectoryPath;

    public static boolean isBigEnding;

    public static String  ErrorFilePath;
}
