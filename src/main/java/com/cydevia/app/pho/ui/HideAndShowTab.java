/*
 * Declares five callbacks that an implementing class supplies; the interface holds no state.
 */
package com.cydevia.app.pho.ui;

public interface HideAndShowTab {
     void hideTabHost();
     void showTabHost();
     void setTagBol();
     void viewBack();
     void complish(int msg);

}
