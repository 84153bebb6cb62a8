/*
 * Gives typed access to the views of the fragment_home_ layout. The layout has two parallel
 * groups, call and sms, and each has an outer layout, a background layout, a SwitchMaterial and a
 * label. It also has flashOnOtherAppsLayout, two tap-for-more text views, linearLayout, the
 * mainContianer ScrollView, a myToolBar layout, an ad container and a nested binding for
 * nativeAdView. inflate builds the tree and hands the root to bind, which resolves sixteen
 * children in order, stops at the first absent id, and requires the root to be a ConstraintLayout.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.selmenix.color.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * This is the same view that was passed to bind, cast to ConstraintLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout flashOnCallLayout;

  @NonNull
  public final LinearLayout flashOnCallLayoutBg;

  @NonNull
  public final SwitchMaterial flashOnCallSwitch;

  @NonNull
  public final TextView flashOnCallTextview;

  @NonNull
  public final LinearLayout flashOnOtherAppsLayout;

  @NonNull
  public final LinearLayout flashOnSmsLayout;

  @NonNull
  public final LinearLayout flashOnSmsLayoutBg;

  @NonNull
  public final SwitchMaterial flashOnSmsSwitch;

  @NonNull
  public final TextView flashOnSmsTextview;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ScrollView mainContianer;

  @NonNull
  public final LinearLayout myToolBar;

  @NonNull
  public final ConstraintLayout nativeAdContainer;

  /**
   * This field holds a binding over the view found under R.id.nativeAdView, not the raw view, so
   * that view's children are reached through this nested binding.
   */
  @NonNull
  public final NativeAdNewLargeLayoutBinding nativeAdView;

  @NonNull
  public final TextView tapForMoreSettingsFoc;

  @NonNull
  public final TextView tapForMoreSettingsFos;

  /**
   * The constructor is private, so bind is the only way to create an instance, and each view
   * argument has already passed a null check.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout flashOnCallLayout, @NonNull LinearLayout flashOnCallLayoutBg,
      @NonNull SwitchMaterial flashOnCallSwitch, @NonNull TextView flashOnCallTextview,
      @NonNull LinearLayout flashOnOtherAppsLayout, @NonNull LinearLayout flashOnSmsLayout,
      @NonNull LinearLayout flashOnSmsLayoutBg, @NonNull SwitchMaterial flashOnSmsSwitch,
      @NonNull TextView flashOnSmsTextview, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView mainContianer, @NonNull LinearLayout myToolBar,
      @NonNull ConstraintLayout nativeAdContainer, @NonNull NativeAdNewLargeLayoutBinding nativeAdView,
      @NonNull TextView tapForMoreSettingsFoc, @NonNull TextView tapForMoreSettingsFos) {
    this.rootView = rootView;
    this.flashOnCallLayout = flashOnCallLayout;
    this.flashOnCallLayoutBg = flashOnCallLayoutBg;
    this.flashOnCallSwitch = flashOnCallSwitch;
    this.flashOnCallTextview = flashOnCallTextview;
    this.flashOnOtherAppsLayout = flashOnOtherAppsLayout;
    this.flashOnSmsLayout = flashOnSmsLayout;
    this.flashOnSmsLayoutBg = flashOnSmsLayoutBg;
    this.flashOnSmsSwitch = flashOnSmsSwitch;
    this.flashOnSmsTextview = flashOnSmsTextview;
    this.linearLayout = linearLayout;
    this.mainContianer = mainContianer;
    this.myToolBar = myToolBar;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdView = nativeAdView;
    this.tapForMoreSettingsFoc = tapForMoreSettingsFoc;
    this.tapForMoreSettingsFos = tapForMoreSettingsFos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached by the addView call below,
    // and only when attachToParent is true, so passing true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_home_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    // The lookup order sets which id is reported. Example: if flash_on_call_layout and
    // flash_on_call_layout_bg exist but flash_on_call_switch is absent, the block exits with id
    // equal to R.id.flash_on_call_switch, and the later views are never searched.
    missingId: {
      id = R.id.flash_on_call_layout;
      LinearLayout flashOnCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashOnCallLayout == null) {
        break missingId;
      }

      id = R.id.flash_on_call_layout_bg;
      LinearLayout flashOnCallLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (flashOnCallLayoutBg == null) {
        break missingId;
      }

      id = R.id.flash_on_call_switch;
      // Both switches here are typed SwitchMaterial. A different widget class under this id fails
      // with a ClassCastException at the assignment, not with the missing-view message.
      SwitchMaterial flashOnCallSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flashOnCallSwitch == null) {
        break missingId;
      }

      id = R.id.flash_on_call_textview;
      TextView flashOnCallTextview = ViewBindings.findChildViewById(rootView, id);
      if (flashOnCallTextview == null) {
        break missingId;
      }

      id = R.id.flash_on_other_apps_layout;
      LinearLayout flashOnOtherAppsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashOnOtherAppsLayout == null) {
        break missingId;
      }

      id = R.id.flash_on_sms_layout;
      LinearLayout flashOnSmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (flashOnSmsLayout == null) {
        break missingId;
      }

      id = R.id.flash_on_sms_layout_bg;
      LinearLayout flashOnSmsLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (flashOnSmsLayoutBg == null) {
        break missingId;
      }

      id = R.id.flash_on_sms_switch;
      SwitchMaterial flashOnSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (flashOnSmsSwitch == null) {
        break missingId;
      }

      id = R.id.flash_on_sms_textview;
      TextView flashOnSmsTextview = ViewBindings.findChildViewById(rootView, id);
      if (flashOnSmsTextview == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mainContianer;
      ScrollView mainContianer = ViewBindings.findChildViewById(rootView, id);
      if (mainContianer == null) {
        break missingId;
      }

      id = R.id.myToolBar;
      LinearLayout myToolBar = ViewBindings.findChildViewById(rootView, id);
      if (myToolBar == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      ConstraintLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // This view is taken as a plain View, null-checked, and then wrapped by
      // NativeAdNewLargeLayoutBinding.bind. The wrapped result, not the view, is what reaches the
      // constructor.
      View nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      NativeAdNewLargeLayoutBinding binding_nativeAdView = NativeAdNewLargeLayoutBinding.bind(nativeAdView);

      id = R.id.tap_for_more_settings_foc;
      TextView tapForMoreSettingsFoc = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsFoc == null) {
        break missingId;
      }

      id = R.id.tap_for_more_settings_fos;
      TextView tapForMoreSettingsFos = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsFos == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all child lookups. A layout whose root has
      // another type therefore fails here only when every child was found.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flashOnCallLayout,
          flashOnCallLayoutBg, flashOnCallSwitch, flashOnCallTextview, flashOnOtherAppsLayout,
          flashOnSmsLayout, flashOnSmsLayoutBg, flashOnSmsSwitch, flashOnSmsTextview, linearLayout,
          mainContianer, myToolBar, nativeAdContainer, binding_nativeAdView, tapForMoreSettingsFoc,
          tapForMoreSettingsFos);
    }
    // The id left by the failed lookup is turned into its full resource name, so the exception
    // message names the exact absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
