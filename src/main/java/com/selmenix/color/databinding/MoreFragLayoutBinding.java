/*
 * Binds the more_frag_layout view tree, resolving nine required children under the root into final
 * fields. One of them, nativeAdView, is not kept as a raw view but is bound in turn by
 * NativeAdNewLargeLayoutBinding.bind. That gives this binding a nested binding for the included ad
 * layout. A missing view at either level ends construction with a NullPointerException that names
 * the missing id.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmenix.color.R;

public final class MoreFragLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout adLoader;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final LinearLayout linearLayout4;

  @NonNull
  public final LinearLayout moreAppsLayout;

  @NonNull
  public final ConstraintLayout nativeAdContainer;

  /**
   * A nested binding rather than a view; its getRoot() is the view found under R.id.nativeAdView
   * in this layout.
   */
  @NonNull
  public final NativeAdNewLargeLayoutBinding nativeAdView;

  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout rateUsLayout;

  @NonNull
  public final LinearLayout shareAppLayout;

  private MoreFragLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout adLoader, @NonNull FrameLayout flAdplaceholder,
      @NonNull LinearLayout linearLayout4, @NonNull LinearLayout moreAppsLayout,
      @NonNull ConstraintLayout nativeAdContainer, @NonNull NativeAdNewLargeLayoutBinding nativeAdView,
      @NonNull LinearLayout privacyPolicy, @NonNull LinearLayout rateUsLayout,
      @NonNull LinearLayout shareAppLayout) {
    this.rootView = rootView;
    this.adLoader = adLoader;
    this.flAdplaceholder = flAdplaceholder;
    this.linearLayout4 = linearLayout4;
    this.moreAppsLayout = moreAppsLayout;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdView = nativeAdView;
    this.privacyPolicy = privacyPolicy;
    this.rateUsLayout = rateUsLayout;
    this.shareAppLayout = shareAppLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreFragLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreFragLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the tree is attached only by the
    // explicit addView call below.
    View root = inflater.inflate(R.layout.more_frag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreFragLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and the first null breaks out, so the error reports only the first
    // missing id.
    missingId: {
      id = R.id.ad_loader;
      ShimmerFrameLayout adLoader = ViewBindings.findChildViewById(rootView, id);
      if (adLoader == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.more_apps_layout;
      LinearLayout moreAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreAppsLayout == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      ConstraintLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // Looked up as a plain View because it is only handed on to the nested bind, which does its
      // own typing.
      View nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      // The nested bind casts the view to LinearLayout and searches its children for its own
      // nineteen ids, including R.id.nativeAdView again. If any of those are missing it throws
      // from inside, naming the nested id, before privacy_policy and the later views here are
      // checked.
      NativeAdNewLargeLayoutBinding binding_nativeAdView = NativeAdNewLargeLayoutBinding.bind(nativeAdView);

      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rate_us_layout;
      LinearLayout rateUsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateUsLayout == null) {
        break missingId;
      }

      id = R.id.share_app_layout;
      LinearLayout shareAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareAppLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, otherwise
      // ClassCastException is thrown.
      return new MoreFragLayoutBinding((ConstraintLayout) rootView, adLoader, flAdplaceholder,
          linearLayout4, moreAppsLayout, nativeAdContainer, binding_nativeAdView, privacyPolicy,
          rateUsLayout, shareAppLayout);
    }
    // The name is resolved from whichever id was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
