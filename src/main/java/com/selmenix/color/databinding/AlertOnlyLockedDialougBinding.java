/*
 * Binds the dialog layout alert_only_locked_dialoug, exposing its cancel and ok buttons and its
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind finds both buttons
 * among the root's descendants, checking cancel before ok. If either is absent, it throws a
 * NullPointerException naming the first one missing.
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
 * Holds the views of alert_only_locked_dialoug.
 */
public final class AlertOnlyLockedDialougBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final Button ok;

  private AlertOnlyLockedDialougBinding(@NonNull LinearLayout rootView, @NonNull Button cancel, @NonNull Button ok) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertOnlyLockedDialougBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is not attached, and the root's layout_
    // attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertOnlyLockedDialougBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_only_locked_dialoug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertOnlyLockedDialougBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new AlertOnlyLockedDialougBinding((LinearLayout) rootView, cancel, ok);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
