/*
 * Declares an empty class with no fields or methods.
 */
package com.cydevia.app.pho.ui.activity.read;

public class ZuoPingKuBean2 {
}
