/*
 * Exposes the views of the dialog_phone_play_float_game_menu layout as typed, non-null fields. The
 * inflate overloads build the view tree from that layout and pass its root to bind. bind looks up
 * each required child by id in a fixed order, then either builds the binding or throws naming the
 * first id it could not find. Callers read views from the fields and use getRoot for the view to
 * attach or show.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;
import com.lormevio.qygf.widgets.backgroundlib.view.BLConstraintLayout;
import com.lormevio.qygf.widgets.backgroundlib.view.BLLinearLayout;
import com.lormevio.qygf.widgets.backgroundlib.view.BLTextView;

public final class DialogPhonePlayFloatGameMenuBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind passes the same root view for both this
   * and the public rootView field, so they are one object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final BLConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clResolutionList;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivNet;

  @NonNull
  public final ImageView ivQuit;

  @NonNull
  public final ImageView ivResolution;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llNet;

  @NonNull
  public final LinearLayout llQuit;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final BLLinearLayout llResolutionList;

  /**
   * Not found by id: bind casts the layout root itself, so this and getRoot() refer to the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvResolution;

  @NonNull
  public final BLTextView tvClose;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvNet;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed
   * here.
   */
  private DialogPhonePlayFloatGameMenuBinding(@NonNull ConstraintLayout rootView_,
      @NonNull BLConstraintLayout clMenu, @NonNull ConstraintLayout clResolutionList,
      @NonNull ImageView ivDownload, @NonNull ImageView ivNet, @NonNull ImageView ivQuit,
      @NonNull ImageView ivResolution, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llNet, @NonNull LinearLayout llQuit, @NonNull LinearLayout llResolution,
      @NonNull BLLinearLayout llResolutionList, @NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvResolution, @NonNull BLTextView tvClose,
      @NonNull TextView tvCountDown, @NonNull TextView tvDownload, @NonNull TextView tvNet,
      @NonNull TextView tvResolution) {
    this.rootView_ = rootView_;
    this.clMenu = clMenu;
    this.clResolutionList = clResolutionList;
    this.ivDownload = ivDownload;
    this.ivNet = ivNet;
    this.ivQuit = ivQuit;
    this.ivResolution = ivResolution;
    this.llDownload = llDownload;
    this.llNet = llNet;
    this.llQuit = llQuit;
    this.llResolution = llResolution;
    this.llResolutionList = llResolutionList;
    this.rootView = rootView;
    this.rvResolution = rvResolution;
    this.tvClose = tvClose;
    this.tvCountDown = tvCountDown;
    this.tvDownload = tvDownload;
    this.tvNet = tvNet;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is returned
   * detached.
   */
  @NonNull
  public static DialogPhonePlayFloatGameMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhonePlayFloatGameMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the parent only supplies layout params. This
    // keeps root as the layout root rather than the parent, which inflate returns when it
    // attaches.
    View root = inflater.inflate(R.layout.dialog_phone_play_float_game_menu, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. Each id is searched among its descendants via
   * ViewBindings.findChildViewById, and the root is cast to ConstraintLayout, which throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static DialogPhonePlayFloatGameMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so after a break it holds the id that failed. For example,
      // if clMenu and clResolutionList are found but ivDownload is not, the exception names
      // ivDownload, never a later missing view.
      id = R.id.clMenu;
      BLConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.clResolutionList;
      ConstraintLayout clResolutionList = ViewBindings.findChildViewById(rootView, id);
      if (clResolutionList == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivNet;
      ImageView ivNet = ViewBindings.findChildViewById(rootView, id);
      if (ivNet == null) {
        break missingId;
      }

      id = R.id.ivQuit;
      ImageView ivQuit = ViewBindings.findChildViewById(rootView, id);
      if (ivQuit == null) {
        break missingId;
      }

      id = R.id.ivResolution;
      ImageView ivResolution = ViewBindings.findChildViewById(rootView, id);
      if (ivResolution == null) {
        break missingId;
      }

      id = R.id.llDownload;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.llNet;
      LinearLayout llNet = ViewBindings.findChildViewById(rootView, id);
      if (llNet == null) {
        break missingId;
      }

      id = R.id.llQuit;
      LinearLayout llQuit = ViewBindings.findChildViewById(rootView, id);
      if (llQuit == null) {
        break missingId;
      }

      id = R.id.llResolution;
      LinearLayout llResolution = ViewBindings.findChildViewById(rootView, id);
      if (llResolution == null) {
        break missingId;
      }

      id = R.id.llResolutionList;
      BLLinearLayout llResolutionList = ViewBindings.findChildViewById(rootView, id);
      if (llResolutionList == null) {
        break missingId;
      }

      // The root needs no lookup. This cast runs before the rvResolution check, so a root of the
      // wrong type fails here before any later missing id can be reported.
      ConstraintLayout rootView1 = (ConstraintLayout) rootView;

      id = R.id.rvResolution;
      RecyclerView rvResolution = ViewBindings.findChildViewById(rootView, id);
      if (rvResolution == null) {
        break missingId;
      }

      id = R.id.tvClose;
      BLTextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvDownload;
      TextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = R.id.tvNet;
      TextView tvNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNet == null) {
        break missingId;
      }

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned views, so every @NonNull field is filled.
      return new DialogPhonePlayFloatGameMenuBinding((ConstraintLayout) rootView, clMenu,
          clResolutionList, ivDownload, ivNet, ivQuit, ivResolution, llDownload, llNet, llQuit,
          llResolution, llResolutionList, rootView1, rvResolution, tvClose, tvCountDown, tvDownload,
          tvNet, tvResolution);
    }
    // getResourceName maps the numeric id back to its full name, such as package:id/ivNet, so the
    // message is readable rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking any of these ids fails here at bind time instead of at the first use of a
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
