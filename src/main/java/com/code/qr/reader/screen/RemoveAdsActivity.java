/*
 * Screen for choosing how to remove ads that reports the choice to the activity that started it
 * for a result. Back closes with no result set. The pay choice returns RESULT_OK with
 * REMOVE_ADS_METHOD = 1.
 */
package com.code.qr.reader.screen;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.code.qr.reader.R;

import app.ui.BaseActivity;

public class RemoveAdsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_ads);
        // Wires the @OnClick handlers below, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.bt_back)
    void btBackClick() {
        finish();
    }

    @OnClick(R.id.bt_choice_pay)
    void onChoicePay() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("REMOVE_ADS_METHOD", 1);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
