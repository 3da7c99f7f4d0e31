/*
 * Event carrying one int pay type, fixed at construction with no setter.
 */
package com.beldara.image.util;

public class CommentChangeEvent
{
    private int payType;

    public CommentChangeEvent(int payType)
    {
        this.payType = payType;
    }

    public int getPayType()
    {
        return payType;
    }
}
