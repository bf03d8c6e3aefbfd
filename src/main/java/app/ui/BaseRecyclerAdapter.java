package app.ui;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

import adapter.Refreshable;

public abstract class BaseRecyclerAdapter extends Refreshable {

    protected List items;
    protected Context context;

    public BaseRecyclerAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * View type 1 marks NativeAd items and 0 everything else. items must be non-null and
     * position in range.
     */
    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof NativeAd) {
            return 1;
        } else {
            return 0;
        }
    }
}
