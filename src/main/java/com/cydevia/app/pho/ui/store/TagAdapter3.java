package com.cydevia.app.pho.ui.store;

import java.util.List;

/** The search screen's tags; works as TagAdapter2. */
public abstract class TagAdapter3<T> extends TagAdapter2<T> {

    public TagAdapter3(List<T> datas) {
        super(datas);
    }
}
