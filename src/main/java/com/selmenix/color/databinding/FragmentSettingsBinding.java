/*
 * Binds the fragment_settings layout: a root ConstraintLayout plus six references, one of which is
 * a nested binding for the included native ad layout rather than a plain view. inflate builds the
 * tree and passes it to bind. bind resolves the ids in order, wraps the native ad view in its own
 * binding, and throws at the first missing id, naming it by resource name.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selmenix.color.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final ConstraintLayout nativeAdContainer;

  /**
   * This field is not a View. bind wraps the view found under nativeAdView in its own binding
   * object, so its inner views are reached through this field.
   */
  @NonNull
  public final NativeAdNewLargeLayoutBinding nativeAdView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final ViewPager viewPagerSettings;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainContainer, @NonNull ConstraintLayout nativeAdContainer,
      @NonNull NativeAdNewLargeLayoutBinding nativeAdView, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout top, @NonNull ViewPager viewPagerSettings) {
    this.rootView = rootView;
    this.mainContainer = mainContainer;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdView = nativeAdView;
    this.tabLayout = tabLayout;
    this.top = top;
    this.viewPagerSettings = viewPagerSettings;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Same contract as the other bindings: parent only supplies layout parameters, and it must not
   * be null when attachToParent is true.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, which names its id.
    int id;
    missingId: {
      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      ConstraintLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // Looked up as a plain View, because only NativeAdNewLargeLayoutBinding.bind needs its
      // concrete type.
      View nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      // Runs before the tabLayout, top and view_pager_settings lookups, so the nested binding is
      // built even when one of those later ids turns out to be missing.
      NativeAdNewLargeLayoutBinding binding_nativeAdView = NativeAdNewLargeLayoutBinding.bind(nativeAdView);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.view_pager_settings;
      ViewPager viewPagerSettings = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSettings == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed. The cast is reached only
      // after all six lookups have passed.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, mainContainer,
          nativeAdContainer, binding_nativeAdView, tabLayout, top, viewPagerSettings);
    }
    // Turns the failed id into its package:id/entry name for the message. The exception leaves
    // bind and both inflate methods.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
