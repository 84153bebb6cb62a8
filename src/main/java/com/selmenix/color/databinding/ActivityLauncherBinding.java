/*
 * Turns the launcher screen's layout into typed fields. inflate builds the view tree from
 * R.layout.activity_launcher and passes its root to bind. bind finds four child views by id and
 * returns them, together with the root, in one binding. bind can also be called alone on a tree
 * inflated elsewhere. A binding is built only when every view is found; otherwise bind throws, and
 * no fields are ever set.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

/**
 * Holds the views of activity_launcher; mainLayout is the root itself, whose background is the
 * launcher animation.
 */
public final class ActivityLauncherBinding implements ViewBinding {
  /**
   * Returned by getRoot and is the same object as mainLayout. bind casts the root to
   * ConstraintLayout, so a layout with another root type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnShowProgress;

  @NonNull
  public final Button letsStart;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout mainLayout;

  private ActivityLauncherBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnShowProgress, @NonNull Button letsStart, @NonNull TextView privacyPolicy, @NonNull ProgressBar progressBar, @NonNull ConstraintLayout mainLayout) {
    this.rootView = rootView;
    this.btnShowProgress = btnShowProgress;
    this.letsStart = letsStart;
    this.privacyPolicy = privacyPolicy;
    this.progressBar = progressBar;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams. Callers that
    // need them pass a parent to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLauncherBinding bind(@NonNull View rootView) {
    // id is set before each lookup. When a lookup returns null and the labeled block is left, id
    // still names the missing view, and the message built below reports it.
    int id;
    missingId: {
      id = R.id.btn_show_progress;
      TextView btnShowProgress = ViewBindings.findChildViewById(rootView, id);
      if (btnShowProgress == null) {
        break missingId;
      }

      id = R.id.lets_start;
      Button letsStart = ViewBindings.findChildViewById(rootView, id);
      if (letsStart == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityLauncherBinding((ConstraintLayout) rootView, btnShowProgress, letsStart, privacyPolicy, progressBar, (ConstraintLayout) rootView);
    }
    // getResourceName returns the full name, such as one ending in id/lets_start, so the exception
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
