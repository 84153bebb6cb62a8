/*
 * Binds notification_access_dialog, whose LinearLayout root holds a cancel button and an ok
 * button. inflate creates the view tree and passes its root to bind. bind looks up cancel_btn,
 * then ok_btn, and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException carrying the resource name of the first id not found.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

/**
 * Holds the views of notification_access_dialog.
 */
public final class NotificationAccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button okBtn;

  private NotificationAccessDialogBinding(@NonNull LinearLayout rootView, @NonNull Button cancelBtn, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the very view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static NotificationAccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationAccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notification_access_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationAccessDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      return new NotificationAccessDialogBinding((LinearLayout) rootView, cancelBtn, okBtn);
    }
    // Runs only after a break, when id holds the id of the lookup that returned null.
    // getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
