/*
 * Binds the fragment_torch layout: a root ConstraintLayout plus 22 references, including a nested
 * binding for the included native ad layout. inflate creates the tree and calls bind. bind
 * resolves each id in turn, wraps the native ad view in NativeAdNewLargeLayoutBinding, and
 * constructs the object only when every lookup succeeds. The first missing id stops the process
 * and is reported by resource name in a NullPointerException. The ids for the ad loader, ad
 * placeholder and the g1 to g3 rows are the same ones the power saving binding uses, so this
 * layout needs its own views with those ids.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmenix.color.R;

/**
 * Callers read the public final fields directly. None of them can change after bind has built the
 * instance.
 */
public final class FragmentTorchBinding implements ViewBinding {
  /**
   * Reached only through getRoot. Its type must match the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShimmerFrameLayout adLoader;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final FrameLayout flAdplaceholder;

  @NonNull
  public final ImageView g1;

  @NonNull
  public final LinearLayout g1Layout;

  @NonNull
  public final ImageView g2;

  @NonNull
  public final LinearLayout g2Layout;

  @NonNull
  public final ImageView g3;

  @NonNull
  public final LinearLayout g3Layout;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout nativeAdContainer;

  /**
   * A nested binding rather than a View. Callers reach the ad layout's inner views through it.
   */
  @NonNull
  public final NativeAdNewLargeLayoutBinding nativeAdView;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout startSOSLayout;

  @NonNull
  public final LinearLayout startScreenlightLayout;

  @NonNull
  public final TextView startsosTextview;

  @NonNull
  public final LinearLayout starttourchLayout;

  @NonNull
  public final TextView starttourchTextview;

  @NonNull
  public final TextView textviewG1;

  @NonNull
  public final TextView textviewG2;

  @NonNull
  public final TextView textviewG3;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so the only way to get an instance is through bind, after every reference has been
   * checked for null.
   */
  private FragmentTorchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShimmerFrameLayout adLoader, @NonNull LinearLayout adsLayout,
      @NonNull FrameLayout flAdplaceholder, @NonNull ImageView g1, @NonNull LinearLayout g1Layout,
      @NonNull ImageView g2, @NonNull LinearLayout g2Layout, @NonNull ImageView g3,
      @NonNull LinearLayout g3Layout, @NonNull LinearLayout linearLayout3,
      @NonNull ConstraintLayout nativeAdContainer,
      @NonNull NativeAdNewLargeLayoutBinding nativeAdView, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout startSOSLayout, @NonNull LinearLayout startScreenlightLayout,
      @NonNull TextView startsosTextview, @NonNull LinearLayout starttourchLayout,
      @NonNull TextView starttourchTextview, @NonNull TextView textviewG1,
      @NonNull TextView textviewG2, @NonNull TextView textviewG3, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.adLoader = adLoader;
    this.adsLayout = adsLayout;
    this.flAdplaceholder = flAdplaceholder;
    this.g1 = g1;
    this.g1Layout = g1Layout;
    this.g2 = g2;
    this.g2Layout = g2Layout;
    this.g3 = g3;
    this.g3Layout = g3Layout;
    this.linearLayout3 = linearLayout3;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdView = nativeAdView;
    this.scrollView2 = scrollView2;
    this.startSOSLayout = startSOSLayout;
    this.startScreenlightLayout = startScreenlightLayout;
    this.startsosTextview = startsosTextview;
    this.starttourchLayout = starttourchLayout;
    this.starttourchTextview = starttourchTextview;
    this.textviewG1 = textviewG1;
    this.textviewG2 = textviewG2;
    this.textviewG3 = textviewG3;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout parameters are not applied until it is added to a
   * container.
   */
  @NonNull
  public static FragmentTorchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTorchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. The attachment below runs only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_torch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A layout missing any required id throws out of this call. If attachToParent was true, the
    // root has already been added to parent by then.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout and a ViewGroup containing every listed id. The lookups
   * search only its descendants, never the root itself.
   */
  @NonNull
  public static FragmentTorchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, which names its id.
    int id;
    // id is updated before each lookup, so at a break it holds the failing id. Example: if
    // scrollView2 is absent, the first twelve lookups pass, id becomes R.id.scrollView2, and the
    // message names it.
    missingId: {
      id = R.id.ad_loader;
      // The declared variable type fixes the expected class, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ShimmerFrameLayout adLoader = ViewBindings.findChildViewById(rootView, id);
      if (adLoader == null) {
        break missingId;
      }

      id = R.id.ads_layout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      id = R.id.g1;
      ImageView g1 = ViewBindings.findChildViewById(rootView, id);
      if (g1 == null) {
        break missingId;
      }

      id = R.id.g1_layout;
      LinearLayout g1Layout = ViewBindings.findChildViewById(rootView, id);
      if (g1Layout == null) {
        break missingId;
      }

      id = R.id.g2;
      ImageView g2 = ViewBindings.findChildViewById(rootView, id);
      if (g2 == null) {
        break missingId;
      }

      id = R.id.g2_layout;
      LinearLayout g2Layout = ViewBindings.findChildViewById(rootView, id);
      if (g2Layout == null) {
        break missingId;
      }

      id = R.id.g3;
      ImageView g3 = ViewBindings.findChildViewById(rootView, id);
      if (g3 == null) {
        break missingId;
      }

      id = R.id.g3_layout;
      LinearLayout g3Layout = ViewBindings.findChildViewById(rootView, id);
      if (g3Layout == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      ConstraintLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // Fetched as a plain View and checked for null before the nested bind call, so that call
      // never receives null.
      View nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even if a later id such
      // as scrollView2 is missing.
      NativeAdNewLargeLayoutBinding binding_nativeAdView = NativeAdNewLargeLayoutBinding.bind(nativeAdView);

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The startSOS, startScreenlight and starttourch lookups are each required, so removing any
      // of these ids from the layout makes bind throw.
      id = R.id.startSOS_layout;
      LinearLayout startSOSLayout = ViewBindings.findChildViewById(rootView, id);
      if (startSOSLayout == null) {
        break missingId;
      }

      id = R.id.startScreenlight_layout;
      LinearLayout startScreenlightLayout = ViewBindings.findChildViewById(rootView, id);
      if (startScreenlightLayout == null) {
        break missingId;
      }

      id = R.id.startsos_textview;
      TextView startsosTextview = ViewBindings.findChildViewById(rootView, id);
      if (startsosTextview == null) {
        break missingId;
      }

      id = R.id.starttourch_layout;
      LinearLayout starttourchLayout = ViewBindings.findChildViewById(rootView, id);
      if (starttourchLayout == null) {
        break missingId;
      }

      id = R.id.starttourch_textview;
      TextView starttourchTextview = ViewBindings.findChildViewById(rootView, id);
      if (starttourchTextview == null) {
        break missingId;
      }

      id = R.id.textview_g1;
      TextView textviewG1 = ViewBindings.findChildViewById(rootView, id);
      if (textviewG1 == null) {
        break missingId;
      }

      id = R.id.textview_g2;
      TextView textviewG2 = ViewBindings.findChildViewById(rootView, id);
      if (textviewG2 == null) {
        break missingId;
      }

      id = R.id.textview_g3;
      TextView textviewG3 = ViewBindings.findChildViewById(rootView, id);
      if (textviewG3 == null) {
        break missingId;
      }

      // top is the last lookup, so it is reported only when every earlier id was found.
      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The cast of rootView happens here, after every
      // check.
      return new FragmentTorchBinding((ConstraintLayout) rootView, adLoader, adsLayout,
          flAdplaceholder, g1, g1Layout, g2, g2Layout, g3, g3Layout, linearLayout3,
          nativeAdContainer, binding_nativeAdView, scrollView2, startSOSLayout,
          startScreenlightLayout, startsosTextview, starttourchLayout, starttourchTextview,
          textviewG1, textviewG2, textviewG3, top);
    }
    // getResourceName converts the failed numeric id into its package:id/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Propagates out of bind and out of both inflate methods unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
