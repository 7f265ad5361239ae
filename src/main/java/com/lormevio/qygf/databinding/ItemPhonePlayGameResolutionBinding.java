/*
 * Exposes the item_phone_play_game_resolution layout's ivSelected image and tvText view. bind
 * checks both ids under a ConstraintLayout root and throws naming the first one missing; the
 * inflate overloads create the tree and call bind.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;
import com.lormevio.qygf.widgets.backgroundlib.view.BLTextView;

public final class ItemPhonePlayGameResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final BLTextView tvText;

  private ItemPhonePlayGameResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelected, @NonNull BLTextView tvText) {
    this.rootView = rootView;
    this.ivSelected = ivSelected;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhonePlayGameResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhonePlayGameResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps root as the layout root. When attachToParent is true it is then
    // added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_phone_play_game_resolution, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhonePlayGameResolutionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // ivSelected is checked before tvText, so if both are absent the exception names ivSelected.
      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tvText;
      BLTextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemPhonePlayGameResolutionBinding((ConstraintLayout) rootView, ivSelected,
          tvText);
    }
    // The id is turned back into its resource name for the message, so a missing view reports
    // something like package:id/tvText instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
