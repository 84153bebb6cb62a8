/*
 * Binds battery_dialoug: a seek bar, a text view and a save button under a LinearLayout root.
 * inflate builds the tree from the layout resource and hands its root to bind. bind checks the
 * three ids in order (seek bar, text, then button) and returns a binding only when all three
 * exist. A missing view ends the labeled block early, and that id's resource name goes into the
 * thrown NullPointerException.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

/**
 * Holds the views of battery_dialoug.
 */
public final class BatteryDialougBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar batteryThreshdoldSeekbar;

  @NonNull
  public final TextView batteryThreshdoldTxtD;

  @NonNull
  public final Button saveDialoug;

  private BatteryDialougBinding(@NonNull LinearLayout rootView, @NonNull SeekBar batteryThreshdoldSeekbar, @NonNull TextView batteryThreshdoldTxtD, @NonNull Button saveDialoug) {
    this.rootView = rootView;
    this.batteryThreshdoldSeekbar = batteryThreshdoldSeekbar;
    this.batteryThreshdoldTxtD = batteryThreshdoldTxtD;
    this.saveDialoug = saveDialoug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryDialougBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryDialougBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false even when the caller asks to attach, because addView below
    // does the attaching. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.battery_dialoug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryDialougBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only descendants of rootView are searched, so an id placed on the root itself would not be
      // found.
      id = R.id.battery_threshdold_seekbar;
      SeekBar batteryThreshdoldSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (batteryThreshdoldSeekbar == null) {
        break missingId;
      }

      id = R.id.battery_threshdold_txt_d;
      TextView batteryThreshdoldTxtD = ViewBindings.findChildViewById(rootView, id);
      if (batteryThreshdoldTxtD == null) {
        break missingId;
      }

      id = R.id.save_dialoug;
      Button saveDialoug = ViewBindings.findChildViewById(rootView, id);
      if (saveDialoug == null) {
        break missingId;
      }

      return new BatteryDialougBinding((LinearLayout) rootView, batteryThreshdoldSeekbar, batteryThreshdoldTxtD, saveDialoug);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
