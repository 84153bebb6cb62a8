/*
 * Gives typed access to the views of the fragment_flash_modes layout. The layout holds three
 * parallel groups (normal, silent, vibrate), and each group has an outer layout, a background
 * layout, a SwitchCompat, a label and a tap-for-more text view. There are also linearLayout2, an
 * ad container and a nested binding for the nativeAdView subtree. inflate creates the tree and
 * passes its root to bind, which looks up eighteen children in a fixed order and builds the object
 * only if each lookup succeeds. Every field is final, so a binding never changes after
 * construction.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

public final class FragmentFlashModesBinding implements ViewBinding {
  /**
   * This is the same object bind received, cast to FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ConstraintLayout nativeAdContainer;

  /**
   * This field holds a binding that wraps the view found under R.id.nativeAdView, not the view
   * itself, so that view's children are reached through the fields of this nested binding.
   */
  @NonNull
  public final NativeAdNewLargeLayoutBinding nativeAdView;

  @NonNull
  public final LinearLayout normalModeLayout;

  @NonNull
  public final LinearLayout normalModeLayoutBg;

  /**
   * findChildViewById returns its result through a generic type inferred from this declared class.
   * If the layout uses a different widget class under this id, bind fails with a
   * ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public final SwitchCompat normalModeSwitch;

  @NonNull
  public final TextView normalModeTextview;

  @NonNull
  public final LinearLayout silentModeLayout;

  @NonNull
  public final LinearLayout silentModeLayoutBg;

  @NonNull
  public final SwitchCompat silentModeSwitch;

  @NonNull
  public final TextView silentModeTextview;

  @NonNull
  public final TextView tapForMoreSettingsNormalMode;

  @NonNull
  public final TextView tapForMoreSettingsSilenMode;

  @NonNull
  public final TextView tapForMoreSettingsVibrateMode;

  @NonNull
  public final LinearLayout vibrateModeLayout;

  @NonNull
  public final LinearLayout vibrateModeLayoutBg;

  @NonNull
  public final SwitchCompat vibrateModeSwitch;

  @NonNull
  public final TextView vibrateModeTextview;

  /**
   * The constructor is private, so bind is the only way to create an instance. Each view argument
   * has passed a null check there before it arrives.
   */
  private FragmentFlashModesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayout2, @NonNull ConstraintLayout nativeAdContainer,
      @NonNull NativeAdNewLargeLayoutBinding nativeAdView,
      @NonNull LinearLayout normalModeLayout, @NonNull LinearLayout normalModeLayoutBg,
      @NonNull SwitchCompat normalModeSwitch, @NonNull TextView normalModeTextview,
      @NonNull LinearLayout silentModeLayout, @NonNull LinearLayout silentModeLayoutBg,
      @NonNull SwitchCompat silentModeSwitch, @NonNull TextView silentModeTextview,
      @NonNull TextView tapForMoreSettingsNormalMode,
      @NonNull TextView tapForMoreSettingsSilenMode,
      @NonNull TextView tapForMoreSettingsVibrateMode, @NonNull LinearLayout vibrateModeLayout,
      @NonNull LinearLayout vibrateModeLayoutBg, @NonNull SwitchCompat vibrateModeSwitch,
      @NonNull TextView vibrateModeTextview) {
    this.rootView = rootView;
    this.linearLayout2 = linearLayout2;
    this.nativeAdContainer = nativeAdContainer;
    this.nativeAdView = nativeAdView;
    this.normalModeLayout = normalModeLayout;
    this.normalModeLayoutBg = normalModeLayoutBg;
    this.normalModeSwitch = normalModeSwitch;
    this.normalModeTextview = normalModeTextview;
    this.silentModeLayout = silentModeLayout;
    this.silentModeLayoutBg = silentModeLayoutBg;
    this.silentModeSwitch = silentModeSwitch;
    this.silentModeTextview = silentModeTextview;
    this.tapForMoreSettingsNormalMode = tapForMoreSettingsNormalMode;
    this.tapForMoreSettingsSilenMode = tapForMoreSettingsSilenMode;
    this.tapForMoreSettingsVibrateMode = tapForMoreSettingsVibrateMode;
    this.vibrateModeLayout = vibrateModeLayout;
    this.vibrateModeLayoutBg = vibrateModeLayoutBg;
    this.vibrateModeSwitch = vibrateModeSwitch;
    this.vibrateModeTextview = vibrateModeTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashModesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashModesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. The root is attached afterwards, and
    // only when attachToParent is true, in which case a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_flash_modes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashModesBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    // The lookups run in the order below, and the first one that fails decides the error. Example:
    // if every view through silent_mode_switch exists but silent_mode_textview does not, the block
    // exits with id set to R.id.silent_mode_textview, and the remaining lookups never run.
    missingId: {
      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.nativeAdContainer;
      ConstraintLayout nativeAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      // This view is fetched as a plain View because it is not stored directly. Only after the
      // null check is it handed to NativeAdNewLargeLayoutBinding.bind, whose result takes its
      // place in the constructor call.
      View nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }
      NativeAdNewLargeLayoutBinding binding_nativeAdView = NativeAdNewLargeLayoutBinding.bind(nativeAdView);

      id = R.id.normal_mode_layout;
      LinearLayout normalModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalModeLayout == null) {
        break missingId;
      }

      id = R.id.normal_mode_layout_bg;
      LinearLayout normalModeLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (normalModeLayoutBg == null) {
        break missingId;
      }

      id = R.id.normal_mode_switch;
      // The three mode switches are all typed SwitchCompat, so a layout that declares one as
      // another switch class breaks this cast.
      SwitchCompat normalModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (normalModeSwitch == null) {
        break missingId;
      }

      id = R.id.normal_mode_textview;
      TextView normalModeTextview = ViewBindings.findChildViewById(rootView, id);
      if (normalModeTextview == null) {
        break missingId;
      }

      id = R.id.silent_mode_layout;
      LinearLayout silentModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (silentModeLayout == null) {
        break missingId;
      }

      id = R.id.silent_mode_layout_bg;
      LinearLayout silentModeLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (silentModeLayoutBg == null) {
        break missingId;
      }

      id = R.id.silent_mode_switch;
      SwitchCompat silentModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (silentModeSwitch == null) {
        break missingId;
      }

      id = R.id.silent_mode_textview;
      TextView silentModeTextview = ViewBindings.findChildViewById(rootView, id);
      if (silentModeTextview == null) {
        break missingId;
      }

      id = R.id.tap_for_more_settings_normal_mode;
      TextView tapForMoreSettingsNormalMode = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsNormalMode == null) {
        break missingId;
      }

      id = R.id.tap_for_more_settings_silen_mode;
      TextView tapForMoreSettingsSilenMode = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsSilenMode == null) {
        break missingId;
      }

      id = R.id.tap_for_more_settings_vibrate_mode;
      TextView tapForMoreSettingsVibrateMode = ViewBindings.findChildViewById(rootView, id);
      if (tapForMoreSettingsVibrateMode == null) {
        break missingId;
      }

      id = R.id.vibrate_mode_layout;
      LinearLayout vibrateModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (vibrateModeLayout == null) {
        break missingId;
      }

      id = R.id.vibrate_mode_layout_bg;
      LinearLayout vibrateModeLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (vibrateModeLayoutBg == null) {
        break missingId;
      }

      id = R.id.vibrate_mode_switch;
      SwitchCompat vibrateModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateModeSwitch == null) {
        break missingId;
      }

      id = R.id.vibrate_mode_textview;
      TextView vibrateModeTextview = ViewBindings.findChildViewById(rootView, id);
      if (vibrateModeTextview == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child lookup has succeeded. A missing
      // child is therefore reported before a wrong root type.
      return new FragmentFlashModesBinding((FrameLayout) rootView, linearLayout2, nativeAdContainer,
          binding_nativeAdView, normalModeLayout, normalModeLayoutBg, normalModeSwitch,
          normalModeTextview, silentModeLayout, silentModeLayoutBg, silentModeSwitch,
          silentModeTextview, tapForMoreSettingsNormalMode, tapForMoreSettingsSilenMode,
          tapForMoreSettingsVibrateMode, vibrateModeLayout, vibrateModeLayoutBg, vibrateModeSwitch,
          vibrateModeTextview);
    }
    // getResourceName turns the numeric id left by the failed lookup into a readable
    // package:type/entry name, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
