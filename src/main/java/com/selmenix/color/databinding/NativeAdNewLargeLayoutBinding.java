/*
 * Binds the native_ad_new_large_layout view tree: nineteen required children plus the LinearLayout
 * root are resolved into final fields. The children include ad content views such as MediaView,
 * text fields, an icon, a RatingBar and a button. A separate set of shimmer_ views and a
 * ShimmerFrameLayout are bound alongside them. The class is used on its own through inflate, or
 * through bind on a view already inside another layout, as MoreFragLayoutBinding does.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.imageview.ShapeableImageView;
import com.selmenix.color.R;

public final class NativeAdNewLargeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MediaView adMedia;

  @NonNull
  public final TextView ads;

  @NonNull
  public final TextView appDes;

  @NonNull
  public final TextView appDistribution;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView appPrice;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ShimmerFrameLayout nativeAdShimmerView;

  /**
   * Bound from R.id.nativeAdView found under this binding's root. findChildViewById does not match
   * the root itself, so a root carrying the same id is not returned here.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final RatingBar ratingbar;

  /**
   * The shimmer_ fields are typed as plain View, so bind accepts any view class for these ids and
   * performs no type check on them.
   */
  @NonNull
  public final View shimmerAdMedia;

  @NonNull
  public final View shimmerAds;

  @NonNull
  public final View shimmerAppDes;

  @NonNull
  public final View shimmerAppDistribution;

  @NonNull
  public final View shimmerAppIcon;

  @NonNull
  public final View shimmerAppInstallBtn;

  @NonNull
  public final View shimmerAppTitle;

  @NonNull
  public final View shimmerButton;

  private NativeAdNewLargeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MediaView adMedia, @NonNull TextView ads, @NonNull TextView appDes,
      @NonNull TextView appDistribution, @NonNull ShapeableImageView appIcon,
      @NonNull TextView appPrice, @NonNull TextView appTitle, @NonNull AppCompatButton button,
      @NonNull ShimmerFrameLayout nativeAdShimmerView, @NonNull NativeAdView nativeAdView,
      @NonNull RatingBar ratingbar, @NonNull View shimmerAdMedia, @NonNull View shimmerAds,
      @NonNull View shimmerAppDes, @NonNull View shimmerAppDistribution,
      @NonNull View shimmerAppIcon, @NonNull View shimmerAppInstallBtn,
      @NonNull View shimmerAppTitle, @NonNull View shimmerButton) {
    this.rootView = rootView;
    this.adMedia = adMedia;
    this.ads = ads;
    this.appDes = appDes;
    this.appDistribution = appDistribution;
    this.appIcon = appIcon;
    this.appPrice = appPrice;
    this.appTitle = appTitle;
    this.button = button;
    this.nativeAdShimmerView = nativeAdShimmerView;
    this.nativeAdView = nativeAdView;
    this.ratingbar = ratingbar;
    this.shimmerAdMedia = shimmerAdMedia;
    this.shimmerAds = shimmerAds;
    this.shimmerAppDes = shimmerAppDes;
    this.shimmerAppDistribution = shimmerAppDistribution;
    this.shimmerAppIcon = shimmerAppIcon;
    this.shimmerAppInstallBtn = shimmerAppInstallBtn;
    this.shimmerAppTitle = shimmerAppTitle;
    this.shimmerButton = shimmerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdNewLargeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdNewLargeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent only controls the addView call that follows.
    View root = inflater.inflate(R.layout.native_ad_new_large_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdNewLargeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The block is left by a break on the first null lookup. The id variable then still holds that
    // lookup's id for the error message.
    missingId: {
      id = R.id.ad_media;
      // findChildViewById returns a generic type, so each assignment casts to the declared class.
      // A view of the wrong class throws ClassCastException rather than counting as missing.
      MediaView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ads;
      TextView ads = ViewBindings.findChildViewById(rootView, id);
      if (ads == null) {
        break missingId;
      }

      id = R.id.app_des;
      TextView appDes = ViewBindings.findChildViewById(rootView, id);
      if (appDes == null) {
        break missingId;
      }

      id = R.id.app_distribution;
      TextView appDistribution = ViewBindings.findChildViewById(rootView, id);
      if (appDistribution == null) {
        break missingId;
      }

      id = R.id.app_icon;
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_price;
      TextView appPrice = ViewBindings.findChildViewById(rootView, id);
      if (appPrice == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.nativeAdShimmerView;
      ShimmerFrameLayout nativeAdShimmerView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdShimmerView == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // This lookup uses the same id that MoreFragLayoutBinding resolves for the view it passes to
      // this bind. Because the search starts below rootView, it is resolved among this layout's
      // descendants.
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.ratingbar;
      RatingBar ratingbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingbar == null) {
        break missingId;
      }

      id = R.id.shimmer_ad_media;
      // From here on any view class with the id satisfies the lookup, since the target type is
      // View.
      View shimmerAdMedia = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAdMedia == null) {
        break missingId;
      }

      id = R.id.shimmer_ads;
      View shimmerAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAds == null) {
        break missingId;
      }

      id = R.id.shimmer_app_des;
      View shimmerAppDes = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAppDes == null) {
        break missingId;
      }

      id = R.id.shimmer_app_distribution;
      View shimmerAppDistribution = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAppDistribution == null) {
        break missingId;
      }

      id = R.id.shimmer_app_icon;
      View shimmerAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAppIcon == null) {
        break missingId;
      }

      id = R.id.shimmer_app_install_btn;
      View shimmerAppInstallBtn = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAppInstallBtn == null) {
        break missingId;
      }

      id = R.id.shimmer_app_title;
      View shimmerAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAppTitle == null) {
        break missingId;
      }

      id = R.id.shimmer_button;
      View shimmerButton = ViewBindings.findChildViewById(rootView, id);
      if (shimmerButton == null) {
        break missingId;
      }

      // Casting the root requires the layout's top view to be a LinearLayout.
      // MoreFragLayoutBinding's nested bind depends on the same cast.
      return new NativeAdNewLargeLayoutBinding((LinearLayout) rootView, adMedia, ads, appDes,
          appDistribution, appIcon, appPrice, appTitle, button, nativeAdShimmerView, nativeAdView,
          ratingbar, shimmerAdMedia, shimmerAds, shimmerAppDes, shimmerAppDistribution, shimmerAppIcon,
          shimmerAppInstallBtn, shimmerAppTitle, shimmerButton);
    }
    // When this bind runs nested from MoreFragLayoutBinding, this exception leaves that outer bind
    // too, and its message names an id from this layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
