/*
 * Holds typed references to the views of the activity_basic_play layout. inflate builds the view
 * tree and hands its root to bind, which looks up each child by id and either returns a binding or
 * throws, naming the first required view it could not find. Callers take getRoot as the screen's
 * content and use the fields to reach the loading frame and image, the root frame and whichever
 * nav frame the current layout supplies.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * Binding for activity_basic_play: flNavRoot1 is only in the portrait layout and flNavRoot2 only in
 * the landscape one, so each is null in the other orientation.
 */
public final class ActivityBasicPlayBinding implements ViewBinding {
  /**
   * The top view that getRoot returns; bind casts the given root to FrameLayout, so the layout's
   * root must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clLoading;

  @Nullable
  public final FrameLayout flNavRoot1;

  @Nullable
  public final FrameLayout flNavRoot2;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivLoading;

  private ActivityBasicPlayBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clLoading, @Nullable FrameLayout flNavRoot1, @Nullable FrameLayout flNavRoot2, @NonNull FrameLayout flRoot, @NonNull ImageView ivLoading) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.flNavRoot1 = flNavRoot1;
    this.flNavRoot2 = flNavRoot2;
    this.flRoot = flRoot;
    this.ivLoading = ivLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBasicPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBasicPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and is told not to attach; attaching
    // happens just below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_basic_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBasicPlayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so after any break id holds the view that was missing,
    // and the first absent required view in this order is the one reported.
    missingId: {
      id = R.id.clLoading;
      FrameLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // Neither nav frame is checked, so a missing one is stored as null rather than failing the
      // bind.
      id = R.id.flNavRoot1;
      FrameLayout flNavRoot1 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.flNavRoot2;
      FrameLayout flNavRoot2 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.flRoot;
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      return new ActivityBasicPlayBinding((FrameLayout) rootView, clLoading, flNavRoot1, flNavRoot2, flRoot, ivLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
