/*
 * Binds a NativeAd to a RecyclerView row that holds a NativeAdView. The constructor looks up the
 * headline, body, call-to-action and icon views once per holder. bind then fills them from each ad
 * and finally attaches the ad to the view.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.qr.reader.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.List;

public class AdViewHolder extends RecyclerView.ViewHolder {

    private NativeAdView adView;

    public AdViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain these ids. Registering the children with the NativeAdView
        // tells the ads SDK which views are the ad's assets, and bind later reads the views back
        // through these getters.
        adView = itemView.findViewById(R.id.qrcode_ad_view);
        adView.setHeadlineView(adView.findViewById(R.id.qrcode_tv_ad_headline));
        adView.setBodyView(adView.findViewById(R.id.qrcode_tv_ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.qrcode_tv_ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.qrcode_iv_ad_icon));
    }

    public void bind(NativeAd ad) {
        ((TextView)adView.getHeadlineView()).setText(ad.getHeadline());
        ((TextView)adView.getBodyView()).setText(ad.getBody());
        ((TextView)adView.getCallToActionView()).setText(ad.getCallToAction());
        // Without an icon, the first ad image is used. With neither, the icon view turns INVISIBLE
        // and keeps its space; a recycled row shows it again for the next ad.
        adView.getIconView().setVisibility(View.VISIBLE);
        NativeAd.Image icon = ad.getIcon();
        if (icon == null) {
            List<NativeAd.Image> images = ad.getImages();
            if (images != null && images.size() > 0) {
                ((ImageView)adView.getIconView()).setImageDrawable(images.get(0).getDrawable());
            } else {
                adView.getIconView().setVisibility(View.INVISIBLE);
            }
        }else {
            ((ImageView)adView.getIconView()).setImageDrawable(icon.getDrawable());
        }
        // Called after every asset view is filled, so the registered views already show this ad's
        // content when the ad is attached to the view.
        adView.setNativeAd(ad);
    }
}
