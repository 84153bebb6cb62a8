/*
 * Gives typed access to the views of the incomming_call_dialog layout. inflate builds the view
 * tree from that layout and hands its root to bind. bind looks up nine required children by id and
 * stores them, together with the root, in final fields. The private constructor is reached only
 * after every lookup has succeeded, so a caller either gets a fully filled binding or an
 * exception. getRoot returns the RelativeLayout the binding was built on.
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

public final class IncommingCallDialogBinding implements ViewBinding {
  /**
   * Holds the same object as yourDialogRootElement, because bind stores the one cast root in both
   * fields.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView flashOffTime;

  @NonNull
  public final TextView flashOffTimeNum;

  @NonNull
  public final SeekBar flashOffTimeSeekbar;

  @NonNull
  public final TextView flashOnTime;

  @NonNull
  public final TextView flashOnTimeMs;

  @NonNull
  public final SeekBar flashOnTimeSeekbar;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button saveDialoug;

  @NonNull
  public final Button testDialog;

  @NonNull
  public final RelativeLayout yourDialogRootElement;

  private IncommingCallDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flashOffTime, @NonNull TextView flashOffTimeNum,
      @NonNull SeekBar flashOffTimeSeekbar, @NonNull TextView flashOnTime,
      @NonNull TextView flashOnTimeMs, @NonNull SeekBar flashOnTimeSeekbar,
      @NonNull LinearLayout mainLayout, @NonNull Button saveDialoug, @NonNull Button testDialog,
      @NonNull RelativeLayout yourDialogRootElement) {
    this.rootView = rootView;
    this.flashOffTime = flashOffTime;
    this.flashOffTimeNum = flashOffTimeNum;
    this.flashOffTimeSeekbar = flashOffTimeSeekbar;
    this.flashOnTime = flashOnTime;
    this.flashOnTimeMs = flashOnTimeMs;
    this.flashOnTimeSeekbar = flashOnTimeSeekbar;
    this.mainLayout = mainLayout;
    this.saveDialoug = saveDialoug;
    this.testDialog = testDialog;
    this.yourDialogRootElement = yourDialogRootElement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncommingCallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root is detached and its layout_ attributes produce no
    // LayoutParams; the caller must place getRoot() in a container or dialog itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncommingCallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams for the root. Attaching is
    // always done by hand below, so a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.incomming_call_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncommingCallDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it, skipping
    // the constructor call.
    missingId: {
      // id is set before each lookup so that on a break it still names the view that was not
      // found. For example, if flash_off_time and flash_off_time_num are found but
      // flash_off_time_seekbar is not, the break fires with id equal to
      // R.id.flash_off_time_seekbar.
      id = R.id.flash_off_time;
      TextView flashOffTime = ViewBindings.findChildViewById(rootView, id);
      if (flashOffTime == null) {
        break missingId;
      }

      id = R.id.flash_off_time_num;
      TextView flashOffTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (flashOffTimeNum == null) {
        break missingId;
      }

      id = R.id.flash_off_time_seekbar;
      SeekBar flashOffTimeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (flashOffTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.flash_on_time;
      TextView flashOnTime = ViewBindings.findChildViewById(rootView, id);
      if (flashOnTime == null) {
        break missingId;
      }

      id = R.id.flash_on_time_ms;
      TextView flashOnTimeMs = ViewBindings.findChildViewById(rootView, id);
      if (flashOnTimeMs == null) {
        break missingId;
      }

      id = R.id.flash_on_time_seekbar;
      SeekBar flashOnTimeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (flashOnTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.save_dialoug;
      Button saveDialoug = ViewBindings.findChildViewById(rootView, id);
      if (saveDialoug == null) {
        break missingId;
      }

      id = R.id.testDialog;
      Button testDialog = ViewBindings.findChildViewById(rootView, id);
      if (testDialog == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root element is taken by casting
      // instead of by lookup. The cast throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      RelativeLayout yourDialogRootElement = (RelativeLayout) rootView;

      return new IncommingCallDialogBinding((RelativeLayout) rootView, flashOffTime, flashOffTimeNum,
          flashOffTimeSeekbar, flashOnTime, flashOnTimeMs, flashOnTimeSeekbar, mainLayout,
          saveDialoug, testDialog, yourDialogRootElement);
    }
    // Reached only through a break, so id is the first required id, in the lookup order above,
    // that was missing. getResourceName turns it into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
