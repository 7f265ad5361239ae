/*
 * Gives typed access to the views of the fragment_phone_play_clipboard layout. Either inflate
 * overload creates the tree from that layout and passes its root to bind. bind finds ten required
 * descendants by id, stopping at the first absent one and throwing with its resource name;
 * otherwise it wraps them together with the root.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;
import com.lormevio.qygf.widgets.backgroundlib.view.BLConstraintLayout;
import com.lormevio.qygf.widgets.backgroundlib.view.BLTextView;

public final class FragmentPhonePlayClipboardBinding implements ViewBinding {
  /**
   * Root of the tree, cast to BLConstraintLayout in bind. getRoot returns it so the caller can
   * attach it or use it as the fragment's view.
   */
  @NonNull
  private final BLConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCompleteListEmpty;

  @NonNull
  public final FrameLayout flClose;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView ivCLose;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final RecyclerView rvClipboard;

  @NonNull
  public final TextView tvClipboard;

  @NonNull
  public final BLTextView tvNegative;

  @NonNull
  public final BLTextView tvPositive;

  private FragmentPhonePlayClipboardBinding(@NonNull BLConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clCompleteListEmpty,
      @NonNull FrameLayout flClose, @NonNull ImageView iv2, @NonNull ImageView ivCLose,
      @NonNull TextView msg2, @NonNull RecyclerView rvClipboard, @NonNull TextView tvClipboard,
      @NonNull BLTextView tvNegative, @NonNull BLTextView tvPositive) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clCompleteListEmpty = clCompleteListEmpty;
    this.flClose = flClose;
    this.iv2 = iv2;
    this.ivCLose = ivCLose;
    this.msg2 = msg2;
    this.rvClipboard = rvClipboard;
    this.tvClipboard = tvClipboard;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public BLConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhonePlayClipboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent: the root is left detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhonePlayClipboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is not forwarded, so root stays the layout root. When the flag is true, the
    // root is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_play_clipboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhonePlayClipboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in a fixed order and id is updated before each one. The reported id is
      // therefore the earliest missing one in this sequence, for example msg2 ahead of rvClipboard
      // when both are absent.
      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clCompleteListEmpty;
      ConstraintLayout clCompleteListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteListEmpty == null) {
        break missingId;
      }

      id = R.id.flClose;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = ViewBindings.findChildViewById(rootView, id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.ivCLose;
      ImageView ivCLose = ViewBindings.findChildViewById(rootView, id);
      if (ivCLose == null) {
        break missingId;
      }

      id = R.id.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = R.id.rvClipboard;
      RecyclerView rvClipboard = ViewBindings.findChildViewById(rootView, id);
      if (rvClipboard == null) {
        break missingId;
      }

      id = R.id.tvClipboard;
      TextView tvClipboard = ViewBindings.findChildViewById(rootView, id);
      if (tvClipboard == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      BLTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      BLTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // A root that is not a BLConstraintLayout throws ClassCastException here, after all ten
      // lookups have succeeded.
      return new FragmentPhonePlayClipboardBinding((BLConstraintLayout) rootView, clBottom,
          clCompleteListEmpty, flClose, iv2, ivCLose, msg2, rvClipboard, tvClipboard, tvNegative,
          tvPositive);
    }
    // getResourceName maps the numeric id back to a name like package:id/flClose for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
