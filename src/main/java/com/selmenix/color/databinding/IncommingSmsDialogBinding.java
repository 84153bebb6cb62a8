/*
 * Binds the incomming_sms_dialog layout: inflate creates its view tree and bind resolves eleven
 * required children, plus the root, into final fields. It works the same way as the other bindings
 * here, so a returned instance has every field set, and a missing view ends in a
 * NullPointerException that names it. Ids such as flash_off_time and main_layout are also looked
 * up by the call dialog binding. Each bind searches only under the root it is given, so the two
 * layouts do not interfere.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

public final class IncommingSmsDialogBinding implements ViewBinding {
  /**
   * Same reference as yourDialogRootElement; both come from the single cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView flashOffTime;

  @NonNull
  public final SeekBar flashOffTimeSeekbar;

  @NonNull
  public final TextView flashOnTime;

  @NonNull
  public final SeekBar flashOnTimeSeekbar;

  /**
   * Third SeekBar in this layout, bound from R.id.flash_times_sms_seekbr.
   */
  @NonNull
  public final SeekBar flashTimesSmsSeekbr;

  @NonNull
  public final TextView flashtimesTxtview;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView offTimeSmsNum;

  @NonNull
  public final TextView onTimeSmsTxtview;

  @NonNull
  public final Button saveSmsDialoug;

  @NonNull
  public final Button testSmsDialoug;

  @NonNull
  public final RelativeLayout yourDialogRootElement;

  private IncommingSmsDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flashOffTime, @NonNull SeekBar flashOffTimeSeekbar,
      @NonNull TextView flashOnTime, @NonNull SeekBar flashOnTimeSeekbar,
      @NonNull SeekBar flashTimesSmsSeekbr, @NonNull TextView flashtimesTxtview,
      @NonNull LinearLayout mainLayout, @NonNull TextView offTimeSmsNum,
      @NonNull TextView onTimeSmsTxtview, @NonNull Button saveSmsDialoug,
      @NonNull Button testSmsDialoug, @NonNull RelativeLayout yourDialogRootElement) {
    this.rootView = rootView;
    this.flashOffTime = flashOffTime;
    this.flashOffTimeSeekbar = flashOffTimeSeekbar;
    this.flashOnTime = flashOnTime;
    this.flashOnTimeSeekbar = flashOnTimeSeekbar;
    this.flashTimesSmsSeekbr = flashTimesSmsSeekbr;
    this.flashtimesTxtview = flashtimesTxtview;
    this.mainLayout = mainLayout;
    this.offTimeSmsNum = offTimeSmsNum;
    this.onTimeSmsTxtview = onTimeSmsTxtview;
    this.saveSmsDialoug = saveSmsDialoug;
    this.testSmsDialoug = testSmsDialoug;
    this.yourDialogRootElement = yourDialogRootElement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncommingSmsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and without attaching, so no
    // parent-derived LayoutParams are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncommingSmsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added with addView below
    // instead, which calls a method on parent and so requires it to be non-null when attaching.
    View root = inflater.inflate(R.layout.incomming_sms_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncommingSmsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the exception code, so the constructor runs only
    // when all eleven views were found.
    missingId: {
      id = R.id.flash_off_time;
      TextView flashOffTime = ViewBindings.findChildViewById(rootView, id);
      if (flashOffTime == null) {
        break missingId;
      }

      id = R.id.flash_off_time_seekbar;
      // findChildViewById is generic, so the result is cast to SeekBar on assignment. A view with
      // this id that is not a SeekBar throws ClassCastException here rather than producing a null.
      SeekBar flashOffTimeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (flashOffTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.flash_on_time;
      TextView flashOnTime = ViewBindings.findChildViewById(rootView, id);
      if (flashOnTime == null) {
        break missingId;
      }

      id = R.id.flash_on_time_seekbar;
      SeekBar flashOnTimeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (flashOnTimeSeekbar == null) {
        break missingId;
      }

      // The lookup order fixes which id is reported when several are missing. If both
      // flash_times_sms_seekbr and main_layout are absent, only flash_times_sms_seekbr is named,
      // because the first break ends the search.
      id = R.id.flash_times_sms_seekbr;
      SeekBar flashTimesSmsSeekbr = ViewBindings.findChildViewById(rootView, id);
      if (flashTimesSmsSeekbr == null) {
        break missingId;
      }

      id = R.id.flashtimes_txtview;
      TextView flashtimesTxtview = ViewBindings.findChildViewById(rootView, id);
      if (flashtimesTxtview == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.off_time_sms_num;
      TextView offTimeSmsNum = ViewBindings.findChildViewById(rootView, id);
      if (offTimeSmsNum == null) {
        break missingId;
      }

      id = R.id.on_time_sms_txtview;
      TextView onTimeSmsTxtview = ViewBindings.findChildViewById(rootView, id);
      if (onTimeSmsTxtview == null) {
        break missingId;
      }

      id = R.id.save_sms_dialoug;
      Button saveSmsDialoug = ViewBindings.findChildViewById(rootView, id);
      if (saveSmsDialoug == null) {
        break missingId;
      }

      id = R.id.test_sms_dialoug;
      Button testSmsDialoug = ViewBindings.findChildViewById(rootView, id);
      if (testSmsDialoug == null) {
        break missingId;
      }

      // The root is not a child of itself, so it cannot be found by id; it is cast to
      // RelativeLayout instead. The same cast is repeated in the constructor call for rootView.
      RelativeLayout yourDialogRootElement = (RelativeLayout) rootView;

      return new IncommingSmsDialogBinding((RelativeLayout) rootView, flashOffTime,
          flashOffTimeSeekbar, flashOnTime, flashOnTimeSeekbar, flashTimesSmsSeekbr,
          flashtimesTxtview, mainLayout, offTimeSmsNum, onTimeSmsTxtview, saveSmsDialoug,
          testSmsDialoug, yourDialogRootElement);
    }
    // id still holds the value set just before the failing lookup; its resource name is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
