/*
 * Gives typed access to the views of the before_permission_dialog layout. Either inflate method
 * builds the view tree and passes its root to bind, which looks up the two text views and throws a
 * NullPointerException naming the first id it cannot find. The root must be a LinearLayout, and it
 * is exposed both through getRoot and as yourDialogRootElement.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

public final class BeforePermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allow;

  @NonNull
  public final TextView dontAllow;

  @NonNull
  public final LinearLayout yourDialogRootElement;

  private BeforePermissionDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView allow,
                                        @NonNull TextView dontAllow,
                                        @NonNull LinearLayout yourDialogRootElement) {
    this.rootView = rootView;
    this.allow = allow;
    this.dontAllow = dontAllow;
    // yourDialogRootElement and rootView hold the same LinearLayout object, because bind passes
    // the root for both arguments.
    this.yourDialogRootElement = yourDialogRootElement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BeforePermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BeforePermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params from it. The view is attached
    // below, and only when attachToParent is true; that case needs a non-null parent, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.before_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BeforePermissionDialogBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.allow;
      TextView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      id = R.id.dont_allow;
      TextView dontAllow = ViewBindings.findChildViewById(rootView, id);
      if (dontAllow == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose top element is not a LinearLayout fails here
      // with a ClassCastException.
      LinearLayout yourDialogRootElement = (LinearLayout) rootView;

      return new BeforePermissionDialogBinding((LinearLayout) rootView, allow, dontAllow,
          yourDialogRootElement);
    }
    // Example: if allow is found but dont_allow is not, id still holds R.id.dont_allow, and
    // getResourceName returns its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
