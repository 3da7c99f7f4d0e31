/*
 * Holds three private String fields behind methods that are also private, so nothing outside this
 * class can read or write them; because the class implements Serializable, the fields travel with
 * a serialized instance.
 */
package com.cydevia.app.pho.ui.beans;

import java.io.Serializable;

public class MonWeeksBean implements Serializable {
    private String head;
    private String content;
    private String userTwoName;

    private void setUserTwoName(String userTwoName) {
        this.userTwoName = userTwoName;
    }
    private String getUserTwoName() {
        return this.userTwoName;
    }

    private void getHead(String head) {
        this.head = head;
    }
    private String setHead() {
        return this.head;
    }

    private void getContent() {
        this.content = this.content;
    }
    private String setContent() {
        return this.content;
    }
}
