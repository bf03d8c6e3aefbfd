/*
 * Shows the list of QR code types to create, with a cached native ad as the first row when one
 * exists, and opens the editor fragment for the type the user picks. Once the view exists,
 * onViewCreated creates the AdManager, binds the views and builds the list. A tap in the adapter
 * comes back through onTypeSelected, which finds a FragmentManager and swaps in a new editor. That
 * editor is kept in currentFragment so onReady can reach it. The static instance points to the
 * fragment whose view was created most recently.
 */
package com.code.qr.reader.screen.makeqr.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;
import com.code.qr.reader.screen.makeqr.AbsQRCodeTypeFrag;
import com.code.qr.reader.screen.makeqr.type.QRContactFrag;
import com.code.qr.reader.screen.makeqr.type.QREmailFrag;
import com.code.qr.reader.screen.makeqr.type.QREventFrag;
import com.code.qr.reader.screen.makeqr.type.QRLocationFrag;
import com.code.qr.reader.screen.makeqr.type.QRMessageFrag;
import com.code.qr.reader.screen.makeqr.type.QRPhoneFrag;
import com.code.qr.reader.screen.makeqr.type.QRTextFrag;
import com.code.qr.reader.screen.makeqr.type.QRURLFrag;
import com.code.qr.reader.screen.makeqr.type.QRWifiFrag;
import com.code.qr.reader.screen.qrhis.created.QRHisActivity;
import com.google.android.gms.ads.nativead.NativeAd;

import app.qrcode.AdCache;
import app.qrcode.UiUtils;
import app.ui.BaseFragment;

import createtype.AdManager;
import createtype.CreateClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListQRFrag extends BaseFragment implements CreateClickListener {

  /**
   * Shared static reference. It is replaced in onCreateView, so getInstance can return a fragment
   * other than the one it created.
   */
  public static ListQRFrag instance;

  public static ListQRFrag getInstance() {
    if (instance == null) {
      instance = new ListQRFrag();
    }

    return instance;
  }

  @BindView(R.id.qrcode_rv_create_list)
  RecyclerView rvListCreate;

  @BindView(R.id.qrcode_fr_create_details)
  FrameLayout frCreateDetails;

  private ListCreateAdapter adapter;

  private AdManager adManager;

  private List adItems;

  public AbsQRCodeTypeFrag currentFragment;

  @Override
  public void onReady() {
    // Any exception from the editor's onReady or from super.onReady is swallowed. If the editor
    // throws, super.onReady is skipped.
    try {
      if (currentFragment != null) {
        currentFragment.onReady();
      }
      super.onReady();
    } catch (Exception ignored) {

    }
  }

  protected void setupList(View v) {
    // The ArrayList copy means inserting the ad row changes only this list, not the one adManager
    // returned.
    adItems = new ArrayList(adManager.getItems());
    // a loaded native ad is shown as the first row
    if (AdCache.nativeAd != null) {
      adItems.add(0, AdCache.nativeAd);
    }

    adapter = new ListCreateAdapter(getContext(), adItems, this);
    rvListCreate.setLayoutManager(new LinearLayoutManager(getContext()));
    rvListCreate.setAdapter(adapter);
    rvListCreate.setItemAnimator(new DefaultItemAnimator());
    adapter.notifyDataSetChanged();
  }

  public void removeAd() {
    setGiftVisible(false);
    // Only the first element is checked and removed, and only when it is a NativeAd.
    // Calling this before setupList does nothing but hide the gift.
    if (adItems != null && adItems.size() > 0 && adItems.get(0) instanceof NativeAd) {
      adItems.remove(0);
      if (adapter != null) adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onTypeSelected(String title) {
    // This page's own FragmentManager is tried first, so Back on the Create tab pops the editor;
    // the parent one is the fallback. If both fail or are null, the tap is ignored.
    FragmentManager manager = null;
    try {
      manager = getChildFragmentManager();
    } catch (Exception ignores) {
    }

    if (manager == null) {
      try {
        manager = getParentFragmentManager();
      } catch (Exception ignores) {
      }
    }
    if (manager == null) return;

    // Titles are matched case-insensitively against the label resources. A title that matches none
    // of them opens nothing and leaves currentFragment unchanged. Each match builds a new editor
    // and replaces the create container with it under its own tag.
    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_email))) {
      currentFragment = new QREmailFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_EMAIL", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_telephone))) {
      currentFragment = new QRPhoneFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_PHONE", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_message))) {
      currentFragment = new QRMessageFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_MESSAGE", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_location))) {
      currentFragment = new QRLocationFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_LOCATION", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_event))) {
      currentFragment = new QREventFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_EVENT", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_contact))) {
      currentFragment = new QRContactFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_CONTACT", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_text))) {
      currentFragment = new QRTextFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_TEXT", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_wifi))) {
      currentFragment = new QRWifiFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_WIFI", manager, R.id.qrcode_container_create);
    }

    if (title.equalsIgnoreCase(getString(R.string.qrcode_lbl_url))) {
      currentFragment = new QRURLFrag();
      UiUtils.replaceFragment(
          currentFragment, true, "FR_WEBSITE", manager, R.id.qrcode_container_create);
    }
  }

  @OnClick(R.id.qrcode_iv_show_his_created)
  void openCreatedQRHistory() {
    startActivity(new Intent(getContext(), QRHisActivity.class));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.frag_list_qr, container, false);
    // Becoming the instance here means the most recently created view wins, even if getInstance
    // built a different object.
    instance = this;
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The AdManager must exist and the views must be bound before setupList, which reads
    // adManager.getItems() and rvListCreate.
    adManager = new AdManager(getContext());
    ButterKnife.bind(this, view);
    setupList(view);
  }
}
