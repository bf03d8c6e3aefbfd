/*
 * Connects the swipe library's item manager to an androidx adapter. The manager wraps a private
 * Bridge, a support-library adapter that takes its item count and swipe layout ids from this
 * adapter and turns its own data-changed signal into notifyDataSetChanged here. The public methods
 * and the Bridge's manager interface both delegate to that single manager, which holds the
 * open-row state. Subclasses supply the views, binding, item count and layout ids.
 */
package adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

/**
 * A RecyclerView adapter whose rows hold a SwipeLayout, with the swipe library's item manager
 * (which opens one row at a time in Single mode). That manager is written for the support
 * library's RecyclerView, so it is given a bridge adapter that forwards its refreshes here (the
 * manager wants its adapter to be a SwipeItemMangerInterface too, as the library's own adapter is).
 */
public abstract class Refreshable extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements SwipeAdapterInterface {

    /**
     * Built during field initialisation, before any subclass constructor runs; Bridge's
     * constructor calls no subclass method, so nothing unset is read. Protected so subclasses
     * reach the same open-row state.
     */
    protected final SwipeItemRecyclerMangerImpl mItemManger = new SwipeItemRecyclerMangerImpl(new Bridge());

    /**
     * Signals a full data change, so every visible row is rebound rather than one position.
     */
    public void refreshList() {
        notifyDataSetChanged();
    }

    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    private class Bridge extends android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>
            implements SwipeAdapterInterface, SwipeItemMangerInterface {

        /**
         * Only onChanged is overridden, so range-level notifications made on the bridge reach no
         * view; a full change becomes notifyDataSetChanged on the outer adapter.
         */
        Bridge() {
            registerAdapterDataObserver(new android.support.v7.widget.RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    Refreshable.this.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return Refreshable.this.getSwipeLayoutResourceId(position);
        }

        /**
         * The bridge holds no views of its own: creating one throws and binding does nothing.
         */
        @Override
        public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder, int position) {
        }

        /**
         * Reports the outer adapter's count, so the positions the manager handles match the real
         * rows.
         */
        @Override
        public int getItemCount() {
            return Refreshable.this.getItemCount();
        }

        /**
         * These interface methods loop back to the same manager that wraps this bridge, so a
         * caller holding the bridge as a SwipeItemMangerInterface changes the one shared open-row
         * state.
         */
        @Override
        public void openItem(int position) {
            mItemManger.openItem(position);
        }

        @Override
        public void closeItem(int position) {
            mItemManger.closeItem(position);
        }

        @Override
        public void closeAllExcept(SwipeLayout layout) {
            mItemManger.closeAllExcept(layout);
        }

        @Override
        public void closeAllItems() {
            mItemManger.closeAllItems();
        }

        @Override
        public List<Integer> getOpenItems() {
            return mItemManger.getOpenItems();
        }

        @Override
        public List<SwipeLayout> getOpenLayouts() {
            return mItemManger.getOpenLayouts();
        }

        @Override
        public void removeShownLayouts(SwipeLayout layout) {
            mItemManger.removeShownLayouts(layout);
        }

        @Override
        public boolean isOpen(int position) {
            return mItemManger.isOpen(position);
        }

        @Override
        public Attributes.Mode getMode() {
            return mItemManger.getMode();
        }

        @Override
        public void setMode(Attributes.Mode mode) {
            mItemManger.setMode(mode);
        }
    }
}
