package com.cydevia.app.pho.ui.store;

/** A cart choice; the cart page keeps a list of them that it never fills. */
public class GouWuCheFuBean {
}
