/*
 * Declares an empty class with no fields or methods.
 */
package com.cydevia.app.pho.ui.activity;

public class FuwuxieyiNewAty {
}
