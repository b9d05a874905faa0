/* Stand-in for VerticalRollingTextView (not served by any registry): the texts to roll. */
package com.xiaosu;

import java.util.List;

public abstract class DataSetAdapter<T> {
    private final List<T> data;

    public DataSetAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract CharSequence text(T item);

    int getCount() {
        return data == null ? 0 : data.size();
    }

    CharSequence getText(int index) {
        return text(data.get(index));
    }
}
