/*
 * Binds privacy_policy, exposing three text views (tvEmail, tvGooglePolicy and tvTerms) and the
 * LinearLayout root. inflate builds the layout and passes its root to bind, which finds the three
 * views, in that order, among the root's descendants. All three must exist. The first one absent
 * stops the search, and bind throws a NullPointerException with that id's resource name instead of
 * returning a partial binding.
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

/**
 * Holds the views of privacy_policy.
 */
public final class PrivacyPolicyBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is LinearLayout rather than View,
   * so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGooglePolicy;

  @NonNull
  public final TextView tvTerms;

  private PrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmail, @NonNull TextView tvGooglePolicy, @NonNull TextView tvTerms) {
    this.rootView = rootView;
    this.tvEmail = tvEmail;
    this.tvGooglePolicy = tvGooglePolicy;
    this.tvTerms = tvTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the root whether or not it was attached, so attached and detached trees are
    // bound the same way.
    return bind(root);
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvGooglePolicy;
      TextView tvGooglePolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvGooglePolicy == null) {
        break missingId;
      }

      id = R.id.tvTerms;
      TextView tvTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      return new PrivacyPolicyBinding((LinearLayout) rootView, tvEmail, tvGooglePolicy, tvTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
