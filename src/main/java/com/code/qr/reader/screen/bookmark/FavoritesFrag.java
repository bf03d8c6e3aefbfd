/*
 * Shows the saved favorite QR codes in a searchable, sortable list, with a detail pane beside it
 * that opens the tapped item. The fragment works with FavoritesPresenter in a loop: the presenter
 * loads the data, showFavorites fills the shared item list and toggles the empty view, and the
 * adapter redraws. onViewCreated must attach the presenter and bind the views before setupViews
 * runs, because setupViews uses both. The search box filters the adapter as the user types. The
 * sort popup stores the chosen order through the presenter and reloads. A cached native ad can sit
 * at the head of the list, and removeNativeAd takes it out again.
 */
package com.code.qr.reader.screen.bookmark;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.qrhis.QRCodeInfoFrag;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.qrcode.AdCache;
import app.qrcode.UiUtils;

import app.ui.BaseFragment;

import favorites.FavoritesListener;
import favorites.FavoritesPresenter;
import favorites.FavoritesView;

import app.qrcode.model.FavoriteItem;
import com.daimajia.swipe.util.Attributes;

public class FavoritesFrag extends BaseFragment implements FavoritesView, FavoritesListener {


    /**
     * Static reference that getInstance fills lazily. onCreateView overwrites it, so after a view
     * is inflated it points to the fragment that inflated it.
     */
    public static FavoritesFrag instance;
    @BindView(R.id.qrcode_rv_list_favorite)
    RecyclerView rvFavorites;
    @BindView(R.id.qrcode_fr_qr_details_favorite)
    FrameLayout frQRDetails;
    @BindView(R.id.qrcode_iv_sort_list_favorite)
    ImageView ivSortFavorites;
    @BindView(R.id.qrcode_rl_empty)
    RelativeLayout rlEmptyView;
    @BindView(R.id.qrcode_fr_container_ads)
    FrameLayout frContainerAds;
    @BindView(R.id.qrcode_img_close_search)
    ImageView mImgCloseSearch;
    @BindView(R.id.qrcode_edt_search)
    EditText mEdtSearch;
    private Context context;
    private FavoritesAdapter adapter;
    /**
     * This list object is passed to the adapter's constructor. showFavorites clears and refills it
     * in place rather than assigning a new list. It holds the favorites and, when an ad is cached,
     * a NativeAd at index 0.
     */
    private List items = new ArrayList();
    private FavoritesPresenter presenter;
    private boolean searching = false;
    /**
     * 0 means sort by date and 1 means sort by type; setSortType and the popup treat any other
     * value as sort by name.
     */
    private int sortType = 0;
    /**
     * When true, onFavoritesChanged skips the reload; set from outside through setBlockRefresh.
     */
    private boolean blockRefresh = false;

    public FavoritesFrag() {

    }

    /**
     * Returns the existing static instance if there is one, and creates one only when none exists
     * yet.
     */
    public static FavoritesFrag getInstance() {
        if (instance == null) {
            instance = new FavoritesFrag();
        }
        return instance;
    }


    /**
     * Needs the presenter and the bound views, so it is called only from onViewCreated after both
     * are set up.
     */
    private void setupViews() {

        sortType = presenter.getSortType();
        adapter = new FavoritesAdapter(getContext(), items, this, this.sortType);
        rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavorites.setAdapter(adapter);
        rvFavorites.setItemAnimator(new DefaultItemAnimator());
        adapter.setMode(Attributes.Mode.Single);
        // The first load uses the stored sort type; its result comes back through showFavorites.
        presenter.loadFavorites(this.sortType);

        frQRDetails.setVisibility(View.VISIBLE);

        mImgCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires onTextChanged with an empty string, which refilters
                // and drops focus; showAll then redraws the full list.
                if (!mEdtSearch.getText().toString().equals("")) {
                    mEdtSearch.setText("");
                    mImgCloseSearch.setImageResource(R.drawable.ic_search);
                    adapter.showAll();
                }
                mEdtSearch.clearFocus();
                mEdtSearch.setCursorVisible(false);
            }
        });

        mEdtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEdtSearch.setCursorVisible(true);
            }
        });

        mEdtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each edit shows the close icon and filters by the current text. For example,
                // typing "ab" filters by "ab", and deleting back to "" restores the search icon
                // and clears focus.
                mImgCloseSearch.setImageResource(R.drawable.ic_close_black_24dp);
                mImgCloseSearch.setColorFilter(Color.WHITE);
                adapter.filter(charSequence.toString());

                if (charSequence.toString().equals("")) {
                    mEdtSearch.clearFocus();
                    mImgCloseSearch.setImageResource(R.drawable.ic_search);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.qrcode_iv_sort_list_favorite)
    public void sortFavoriteQRCode() {
        showSortPopup(ivSortFavorites);
    }

    private void showSortPopup(View anchorView) {
        final PopupWindow popupWindow = new PopupWindow(getContext());
        View content = getLayoutInflater().inflate(R.layout.dlg_select_sorttype, null);
        popupWindow.setContentView(content);
        RadioGroup rdGrpSortBy = content.findViewById(R.id.qrcode_rd_grp_sort_by);
        int type = presenter.getSortType();
        // Preselects the stored order; any stored value other than 0 or 1 selects the name button.
        if (type == 0) {
            rdGrpSortBy.check(R.id.qrcode_rd_sort_by_date);
        } else if (type == 1) {
            rdGrpSortBy.check(R.id.qrcode_rd_sort_by_type);
        } else {
            rdGrpSortBy.check(R.id.qrcode_rd_sort_by_name);
        }


        // The listener is attached only after the preselection, so the initial check does not save
        // or reload anything.
        rdGrpSortBy.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {


                int type;
                if (checkedId == R.id.qrcode_rd_sort_by_date) {
                    type = 0;
                } else if (checkedId == R.id.qrcode_rd_sort_by_type) {
                    type = 1;
                } else {
                    type = 2;
                }

                // The popup closes first; then the new order is stored and the list reloads with
                // it.
                popupWindow.dismiss();
                presenter.saveSortType(type);
                presenter.loadFavorites(type);

            }
        });
        // Measures the content so its height can size the popup; the width stays wrap-content.
        content.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(content.getMeasuredHeight());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);


        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_popup_menu));
        // Show anchored to button
        popupWindow.showAsDropDown(anchorView);
    }

    @Override
    protected void onFavoritesChanged(String message) {
        // Reloads only while blockRefresh is false.
        if (!blockRefresh) {
            refreshList();
        }
    }

    @Override
    public void onFavoriteChanged(String id, boolean favorite) {
        // The presenter is null until onViewCreated runs. The empty check uses the list contents
        // at the time of the call, which may still include an ad entry.
        if (presenter != null) {
            presenter.updateFavorite(id, favorite);
        }

        if (this.items.size() == 0) {
            rvFavorites.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            rvFavorites.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the presenter to sort. 0 sorts by date, 1 by type, and any other value by name.
     */
    public void setSortType(int sortType) {
        if (sortType == 0) {
            presenter.sortByDate();
        } else if (sortType == 1) {
            presenter.sortByType();

        } else {
            presenter.sortByName();

        }
    }

    @Override
    public void onItemClick(final FavoriteItem item) {
        try {
            // Clears the block before opening details, so later favorites-changed notifications
            // reload the list again.
            blockRefresh = false;

            // Puts the detail fragment for the tapped item into the detail frame through the child
            // fragment manager, under the tag "FR_DETAILS_FAVORITES".
            UiUtils.replaceFragment(QRCodeInfoFrag.newInstance(item), true, "FR_DETAILS_FAVORITES", getChildFragmentManager(), R.id.qrcode_fr_qr_details_favorite);
            if (adapter != null)
                adapter.refreshList();

        } catch (Exception e) {
            // Any failure while swapping fragments is printed and otherwise ignored.
            e.printStackTrace();
        }
    }

    public void refreshList() {
        // Does nothing when the fragment is not attached to a context.
        if (getContext() == null) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        // Reloads with the presenter's stored sort type, not the sortType field.
        int sortType = this.presenter.getSortType();
        this.presenter.loadFavorites(sortType);
    }

    /**
     * Besides setting the flag, this refreshes the adapter if it already exists.
     */
    public void setBlockRefresh(boolean blockRefresh) {
        this.blockRefresh = blockRefresh;
        if (adapter != null) {
            adapter.refreshList();
        }
    }

    /**
     * The ad is removed only when it sits at index 0 and is a NativeAd; any other kind of ad entry
     * stays.
     */
    public void removeNativeAd() {
        setGiftVisible(false);
        // showFavorites inserts the ad only at index 0, so only that position is checked.
        if (this.items != null && this.items.size() > 0 && this.items.get(0) instanceof NativeAd) {
            this.items.remove(0);
            if (this.adapter != null) {
                this.adapter.showAll();
            }
        }
        // Null-checked because this can be called before the views are bound.
        if (frContainerAds != null)
            frContainerAds.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_favorites, container, false);
        instance = this;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaches the presenter so it stops calling back into a fragment whose view is gone.
        presenter.detach();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Relies on setupViews having created the adapter in onViewCreated.
        adapter.refreshList();
        adapter.showAll();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created and attached, the views are bound, and only then does
        // setupViews use them.
        presenter = new FavoritesPresenter(getContext());
        presenter.attach(this);
        ButterKnife.bind(this, view);

        setupViews();

    }


    @Override
    public void onDeleteItem(FavoriteItem item) {
        // Deletion is handed to the presenter; the list updates when it calls back.
        presenter.handleItem(item);
    }

    @Override
    public void showFavorites(List items) {

        // The list is replaced before the attachment check, so the data stays current even when
        // the fragment is detached.
        this.items.clear();
        this.items.addAll(items);
        if (getContext() == null) {
            return;
        }
        adapter.setMode(this.sortType);
        // An empty result shows the empty view and adds no ad. For example, 3 favorites plus a
        // cached ad give 4 entries, with the ad at index 0.
        if (items.size() == 0) {
            rvFavorites.setVisibility(View.GONE);
            rlEmptyView.setVisibility(View.VISIBLE);
        } else {
            NativeAd nativeAd = AdCache.nativeAd;
            if (nativeAd != null) {
                this.items.add(0, nativeAd);
            }
            rvFavorites.setVisibility(View.VISIBLE);
            rlEmptyView.setVisibility(View.GONE);
        }

        adapter.showAll();
    }


    @Override
    public void onSortTypeLoaded(int sortType) {

        // Stores the loaded order and passes it to setSortType, which asks the presenter to sort
        // with it.
        this.sortType = sortType;
        setSortType(this.sortType);


    }

}
