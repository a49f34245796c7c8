/*
 * Stateless helpers for the interest screen's native ad. Two methods register asset views with a
 * UnifiedNativeAdView, two fill an optional asset and set its container's visibility, and one
 * builds a Bundle of ad request extras.
 */
package lib;

import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Plain helpers of the interest screen's native ad binding and ad request extras.
 */
public class ConverterUtils {

    /**
     * Registers the icon, headline and body views with the ad view and returns its call-to-action
     * view, looked up by id.
     */
    public static View bindMainViews(UnifiedNativeAdView adView, int callToActionId, View iconView, View headlineView, View bodyView) {
        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        // The call-to-action view is found under the ad view and returned, not registered, so this
        // method does not set it on adView.
        return adView.findViewById(callToActionId);
    }

    /**
     * Registers the star rating, price, store and advertiser views with the ad view.
     */
    public static void bindExtraViews(UnifiedNativeAdView adView, View starsView, View priceView, View storeView, View advertiserView) {
        adView.setStarRatingView(starsView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
    }

    /**
     * Shows the ad's star rating in the bar and gives the view the visibility passed (0 is
     * VISIBLE).
     */
    public static void bindStarRating(UnifiedNativeAd nativeAd, RatingBar ratingBar, View view, int visibility) {
        // getStarRating gives a Double that floatValue unboxes, so this is for ads that carry a
        // rating.
        ratingBar.setRating(nativeAd.getStarRating().floatValue());
        // The caller chooses the visibility, so the same method serves both a shown row and a
        // hidden one.
        view.setVisibility(visibility);
    }

    /**
     * Shows the ad's advertiser in the text view and gives the view the visibility passed (0 is
     * VISIBLE).
     */
    public static void bindAdvertiser(UnifiedNativeAd nativeAd, TextView textView, View view, int visibility) {
        textView.setText(nativeAd.getAdvertiser());
        view.setVisibility(visibility);
    }

    /**
     * A bundle holding one string extra, e.g. ("npa", "1") for non-personalised ads.
     */
    public static Bundle bundleOf(String key, String value) {
        // Each call makes a new Bundle holding only this one string under key.
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
