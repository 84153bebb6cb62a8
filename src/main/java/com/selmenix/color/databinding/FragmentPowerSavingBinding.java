/*
 * Wraps the view tree of the fragment_power_saving layout. It holds typed references to the root
 * FrameLayout and to 21 views inside it, so callers can use those views without looking them up.
 * An instance comes either from inflate, which builds the layout and hands the new root to bind,
 * or from calling bind on a tree that already exists. bind looks up every view by id in a fixed
 * order and builds the object only when all of them are found. Otherwise it throws with the
 * resource name of the first id that is missing.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selmenix.color.R;

/**
 * Callers read the public fields directly, and because all of them are final, an instance stays
 * tied to the one tree it was bound from.
 */
public final class FragmentPowerSavingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which is the accessor the ViewBinding interface
   * requires.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout adLoader;

  @NonNull
  public final LinearLayout adsLayout;

  @NonNull
  public final LinearLayout alertWhenScreenOffLayout;

  @NonNull
  public final LinearLayout alertWhenScreenOffLayoutBg;

  @NonNull
  public final TextView alertWhenScreenOffMessageTxtview;

  @NonNull
  public final SwitchCompat alertWhenScreenOffSwitch;

  @NonNull
  public final TextView alertWhenScreenOffTextview;

  @NonNull
  public final LinearLayout batteryPercentLayout;

  @NonNull
  public final TextView batteryThreshdoldTxt;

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
  public final TextView normalModeTextview;

  @NonNull
  public final TextView tapForMoreSettingsNormalMode;

  @NonNull
  public final TextView textviewG1;

  @NonNull
  public final TextView textviewG2;

  @NonNull
  public final TextView textviewG3;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found in the tree before passing it here.
   */
  private FragmentPowerSavingBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout adLoader, @NonNull LinearLayout adsLayout,
      @NonNull LinearLayout alertWhenScreenOffLayout,
      @NonNull LinearLayout alertWhenScreenOffLayoutBg,
      @NonNull TextView alertWhenScreenOffMessageTxtview,
      @NonNull SwitchCompat alertWhenScreenOffSwitch,
      @NonNull TextView alertWhenScreenOffTextview, @NonNull LinearLayout batteryPercentLayout,
      @NonNull TextView batteryThreshdoldTxt, @NonNull FrameLayout flAdplaceholder,
      @NonNull ImageView g1, @NonNull LinearLayout g1Layout, @NonNull ImageView g2,
      @NonNull LinearLayout g2Layout, @NonNull ImageView g3, @NonNull LinearLayout g3Layout,
      @NonNull TextView normalModeTextview, @NonNull TextView tapForMoreSettingsNormalMode,
      @NonNull TextView textviewG1, @NonNull TextView textviewG2, @NonNull TextView textviewG3) {
    this.rootView = rootView;
    this.adLoader = adLoader;
    this.adsLayout = adsLayout;
    this.alertWhenScreenOffLayout = alertWhenScreenOffLayout;
    this.alertWhenScreenOffLayoutBg = alertWhenScreenOffLayoutBg;
    this.alertWhenScreenOffMessageTxtview = alertWhenScreenOffMessageTxtview;
    this.alertWhenScreenOffSwitch = alertWhenScreenOffSwitch;
    this.alertWhenScreenOffTextview = alertWhenScreenOffTextview;
    this.batteryPercentLayout = batteryPercentLayout;
    this.batteryThreshdoldTxt = batteryThreshdoldTxt;
    this.flAdplaceholder = flAdplaceholder;
    this.g1 = g1;
    this.g1Layout = g1Layout;
    this.g2 = g2;
    this.g2Layout = g2Layout;
    this.g3 = g3;
    this.g3Layout = g3Layout;
    this.normalModeTextview = normalModeTextview;
    this.tapForMoreSettingsNormalMode = tapForMoreSettingsNormalMode;
    this.textviewG1 = textviewG1;
    this.textviewG2 = textviewG2;
    this.textviewG3 = textviewG3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPowerSavingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static FragmentPowerSavingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to the parent's
    // type without attaching the root, so attaching happens only in the check below.
    View root = inflater.inflate(R.layout.fragment_power_saving, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh tree goes through bind right away, so a layout missing any required id fails here
    // rather than at first use of a field.
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, or the cast at the end throws ClassCastException after every
   * lookup has passed. ViewBindings.findChildViewById searches the root's descendants but not the
   * root itself, and it returns null for every id if rootView is not a ViewGroup, which makes the
   * first lookup fail.
   */
  @NonNull
  public static FragmentPowerSavingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the exception below, which names its id.
    int id;
    // id is written before each lookup, so at a break it holds exactly the id that failed.
    // Example: if ads_layout is absent, ad_loader is found, id becomes R.id.ads_layout, the second
    // lookup returns null, and the message names ads_layout.
    missingId: {
      id = R.id.ad_loader;
      // The lookup's return type is inferred from the variable, so a view that has the right id
      // but a different class throws ClassCastException here instead of reaching the null check.
      ShimmerFrameLayout adLoader = ViewBindings.findChildViewById(rootView, id);
      if (adLoader == null) {
        break missingId;
      }

      id = R.id.ads_layout;
      LinearLayout adsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adsLayout == null) {
        break missingId;
      }

      id = R.id.alert_when_screen_off_layout;
      LinearLayout alertWhenScreenOffLayout = ViewBindings.findChildViewById(rootView, id);
      if (alertWhenScreenOffLayout == null) {
        break missingId;
      }

      id = R.id.alert_when_screen_off_layout_bg;
      LinearLayout alertWhenScreenOffLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (alertWhenScreenOffLayoutBg == null) {
        break missingId;
      }

      id = R.id.alert_when_screen_off_message_txtview;
      TextView alertWhenScreenOffMessageTxtview = ViewBindings.findChildViewById(rootView, id);
      if (alertWhenScreenOffMessageTxtview == null) {
        break missingId;
      }

      id = R.id.alert_when_screen_off_switch;
      // The switch is looked up as SwitchCompat, so the layout must use that class or a subclass
      // for this id.
      SwitchCompat alertWhenScreenOffSwitch = ViewBindings.findChildViewById(rootView, id);
      if (alertWhenScreenOffSwitch == null) {
        break missingId;
      }

      id = R.id.alert_when_screen_off_textview;
      TextView alertWhenScreenOffTextview = ViewBindings.findChildViewById(rootView, id);
      if (alertWhenScreenOffTextview == null) {
        break missingId;
      }

      id = R.id.battery_percent_layout;
      LinearLayout batteryPercentLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentLayout == null) {
        break missingId;
      }

      id = R.id.battery_threshdold_txt;
      TextView batteryThreshdoldTxt = ViewBindings.findChildViewById(rootView, id);
      if (batteryThreshdoldTxt == null) {
        break missingId;
      }

      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      // The g1, g2 and g3 lookups each fetch an ImageView and then its LinearLayout. Each of the
      // six must be present for binding to succeed.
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

      id = R.id.normal_mode_textview;
      TextView normalModeTextview = ViewBindings.findChildViewById(rootView, id);
      if (normalModeTextview == null) {
        break missingId;
      }

      id = R.id.tap_for_more_settings_normal_mode;
      TextView tapForMoreSettingsNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsNormalMode == null) {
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

      // Reached only when all 21 lookups returned non-null. The root is cast here, once, after
      // every check.
      return new FragmentPowerSavingBinding((FrameLayout) rootView, adLoader, adsLayout,
          alertWhenScreenOffLayout, alertWhenScreenOffLayoutBg, alertWhenScreenOffMessageTxtview,
          alertWhenScreenOffSwitch, alertWhenScreenOffTextview, batteryPercentLayout,
          batteryThreshdoldTxt, flAdplaceholder, g1, g1Layout, g2, g2Layout, g3, g3Layout,
          normalModeTextview, tapForMoreSettingsNormalMode, textviewG1, textviewG2, textviewG3);
    }
    // getResourceName turns the numeric id into its package:id/entry form, so the message shows a
    // readable name such as the ads_layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception leaves both inflate methods as well. When attachToParent was true, the root
    // has already been added to parent by the time it is thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
