/*
 * Binds row_installed_apps, one list row: an app icon, its name, a switch and an inner
 * LinearLayout, all under a LinearLayout root. inflate creates a row from the layout and passes
 * its root to bind, which looks up the four views by id in a fixed order. bind returns a binding
 * only when every view is found. The first absent view ends the search and is named in the
 * NullPointerException it throws.
 */
package com.selmenix.color.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmenix.color.R;

/**
 * Holds the views of row_installed_apps, one row of the apps list.
 */
public final class RowInstalledAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  /**
   * A descendant found by R.id.main_layout. It is never rootView, which is what getRoot returns.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final SwitchCompat switchFlashEnable;

  private RowInstalledAppsBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon, @NonNull TextView appName, @NonNull LinearLayout mainLayout, @NonNull SwitchCompat switchFlashEnable) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.mainLayout = mainLayout;
    this.switchFlashEnable = switchFlashEnable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowInstalledAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowInstalledAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout_ attributes become LayoutParams of that parent's
    // type. The tree stays detached unless attachToParent is true.
    View root = inflater.inflate(R.layout.row_installed_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowInstalledAppsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.switchFlashEnable;
      // The found view is cast to SwitchCompat on assignment, so a view of another class under
      // this id throws ClassCastException rather than breaking out of the block.
      SwitchCompat switchFlashEnable = ViewBindings.findChildViewById(rootView, id);
      if (switchFlashEnable == null) {
        break missingId;
      }

      return new RowInstalledAppsBinding((LinearLayout) rootView, appIcon, appName, mainLayout, switchFlashEnable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
