/*
 * Wraps the fragment_phone_upload layout in typed fields. inflate creates the tree and passes its
 * root to bind. bind looks up eight required views by id, among them a StateLayout and a
 * NestedScrollView, and builds the binding only if all are present; otherwise it throws naming the
 * first missing id.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.statelayout.StateLayout;
import com.lormevio.qygf.R;
import com.lormevio.qygf.widgets.backgroundlib.view.BLTextView;

public final class FragmentPhoneUploadBinding implements ViewBinding {
  /**
   * The layout root, a ConstraintLayout cast in bind. It is separate from looked-up views such as
   * nsvRoot, which are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAutoInstall;

  @NonNull
  public final ImageView ivAutoInstallCheckBox;

  @NonNull
  public final NestedScrollView nsvRoot;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final StateLayout state;

  @NonNull
  public final TextView tvTotalFileSize;

  @NonNull
  public final TextView tvTotalNum;

  @NonNull
  public final BLTextView tvUpload;

  private FragmentPhoneUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAutoInstall, @NonNull ImageView ivAutoInstallCheckBox,
      @NonNull NestedScrollView nsvRoot, @NonNull RecyclerView rvList, @NonNull StateLayout state,
      @NonNull TextView tvTotalFileSize, @NonNull TextView tvTotalNum,
      @NonNull BLTextView tvUpload) {
    this.rootView = rootView;
    this.clAutoInstall = clAutoInstall;
    this.ivAutoInstallCheckBox = ivAutoInstallCheckBox;
    this.nsvRoot = nsvRoot;
    this.rvList = rvList;
    this.state = state;
    this.tvTotalFileSize = tvTotalFileSize;
    this.tvTotalNum = tvTotalNum;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's own root view. The optional addView below
    // then places it in parent, which must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the descendants of rootView, so rootView must be this layout's root. It
   * must also be a ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentPhoneUploadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clAutoInstall;
      ConstraintLayout clAutoInstall = ViewBindings.findChildViewById(rootView, id);
      if (clAutoInstall == null) {
        break missingId;
      }

      id = R.id.ivAutoInstallCheckBox;
      ImageView ivAutoInstallCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoInstallCheckBox == null) {
        break missingId;
      }

      id = R.id.nsvRoot;
      NestedScrollView nsvRoot = ViewBindings.findChildViewById(rootView, id);
      if (nsvRoot == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The id named state is checked like any other. If it and later ids such as tvUpload are
      // absent, the message names state because the break happens here first.
      id = R.id.state;
      StateLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tvTotalFileSize;
      TextView tvTotalFileSize = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalFileSize == null) {
        break missingId;
      }

      id = R.id.tvTotalNum;
      TextView tvTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalNum == null) {
        break missingId;
      }

      id = R.id.tvUpload;
      BLTextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new FragmentPhoneUploadBinding((ConstraintLayout) rootView, clAutoInstall,
          ivAutoInstallCheckBox, nsvRoot, rvList, state, tvTotalFileSize, tvTotalNum, tvUpload);
    }
    // The message carries the full resource name, such as package:id/tvTotalNum, obtained by
    // mapping the id through the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
