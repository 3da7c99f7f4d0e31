/*
 * Holds one private content string; with no accessors, outside code cannot reach it.
 */
package com.cydevia.app.pho.ui.beans;

public class ReadProductBean {
    private String content;
}
