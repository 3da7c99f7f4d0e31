/*
 * Declares an adapter class that has no members and no supertype.
 */
package com.cydevia.app.pho.ui.adapter;

public class ShouYeShiZuoAdapter {
}
