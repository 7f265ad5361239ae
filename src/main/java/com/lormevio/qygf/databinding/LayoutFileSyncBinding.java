/*
 * Binds the layout_file_sync row, an icon and four text views under a LinearLayout root. inflate
 * builds the tree and bind finds all five children by id. Each one is required, so bind either
 * returns a complete binding or throws, naming the first one that is missing.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * View binding for layout_file_sync.
 */
public final class LayoutFileSyncBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvAppName;

  @NonNull
  public final TextView tvInstanceName;

  @NonNull
  public final TextView tvUploadCompleteTime;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Private, reached only through bind, which has already ensured that none of the five views is
   * null.
   */
  private LayoutFileSyncBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvAppName, @NonNull TextView tvInstanceName, @NonNull TextView tvUploadCompleteTime, @NonNull TextView tvUploadStatus) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvAppName = tvAppName;
    this.tvInstanceName = tvInstanceName;
    this.tvUploadCompleteTime = tvUploadCompleteTime;
    this.tvUploadStatus = tvUploadStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFileSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFileSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it must be non-null,
    // because it is added to just below.
    View root = inflater.inflate(R.layout.layout_file_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFileSyncBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id; with ivIcon present
    // and tvAppName absent, the second check breaks and tvAppName is reported.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      id = R.id.tvInstanceName;
      TextView tvInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstanceName == null) {
        break missingId;
      }

      id = R.id.tvUploadCompleteTime;
      TextView tvUploadCompleteTime = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCompleteTime == null) {
        break missingId;
      }

      id = R.id.tvUploadStatus;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      // The cast assumes the row's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutFileSyncBinding((LinearLayout) rootView, ivIcon, tvAppName, tvInstanceName, tvUploadCompleteTime, tvUploadStatus);
    }
    // Reached only after a break; getResourceName turns the numeric id into its package:type/name
    // form, so the message ends in :id/ followed by the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
