package com.cydevia.app.pho.ui.store;

import java.util.List;

/** The search screen's tags; works as MyTagAdapter. */
public abstract class TagAdapter3<T> extends MyTagAdapter<T> {

    public TagAdapter3(List<T> datas) {
        super(datas);
    }
}
