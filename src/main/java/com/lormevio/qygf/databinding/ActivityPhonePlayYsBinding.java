/*
 * Wraps the activity_phone_play_ys layout and exposes nothing but its root frame; inflate builds
 * the tree and bind only checks the root for null and casts it.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lormevio.qygf.R;

/**
 * Binding for activity_phone_play_ys: only its root, the container of the phone's stream.
 */
public final class ActivityPhonePlayYsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityPhonePlayYsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhonePlayYsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhonePlayYsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true the view is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_play_ys, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhonePlayYsBinding bind(@NonNull View rootView) {
    // No children are looked up, so a root that is not a FrameLayout is the only other way bind
    // can fail, with a ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ActivityPhonePlayYsBinding((FrameLayout) rootView);
  }
}
