package com.cydevia.app.pho.ui.store;

import java.util.List;

/** The search screen's tags; works as MyTagAdapter. */
public abstract class SearchTagAdapter<T> extends MyTagAdapter<T> {

    public SearchTagAdapter(List<T> datas) {
        super(datas);
    }
}
