/*
 * View binding for the dialog_phone_game_play_menu layout. Its ConstraintLayout root holds a
 * collapsed FrameLayout, an expanded BLConstraintLayout, several ImageView, LinearLayout and
 * TextView children, a resolution list built around a RecyclerView, and a BLTextView close button.
 * The inflate overloads inflate the layout and pass its root to bind. bind resolves each child by
 * id in field order and either builds an instance with every reference set or throws, naming the
 * first id it could not find. The root is stored twice, as rootView and as menuRoot, and both
 * fields refer to the same object.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class DialogPhoneGamePlayMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is always the same object as menuRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clResolutionList;

  @NonNull
  public final FrameLayout collapsedMenu;

  @NonNull
  public final BLConstraintLayout expandMenu;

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
   * Not looked up by id: bind assigns the root view itself, so menuRoot == getRoot() for every
   * instance.
   */
  @NonNull
  public final ConstraintLayout menuRoot;

  /**
   * Only the view is bound here; no adapter or layout manager is set, so callers must supply both
   * before any items appear.
   */
  @NonNull
  public final RecyclerView rvResolution;

  @NonNull
  public final BLTextView tvClose;

  @NonNull
  public final TextView tvCollapsedNet;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvNet;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private; the argument order matches the field order, and bind passes the same view to both the
   * rootView and menuRoot parameters.
   */
  private DialogPhoneGamePlayMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clResolutionList, @NonNull FrameLayout collapsedMenu,
      @NonNull BLConstraintLayout expandMenu, @NonNull ImageView ivDownload,
      @NonNull ImageView ivNet, @NonNull ImageView ivQuit, @NonNull ImageView ivResolution,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llNet, @NonNull LinearLayout llQuit,
      @NonNull LinearLayout llResolution, @NonNull BLLinearLayout llResolutionList,
      @NonNull ConstraintLayout menuRoot, @NonNull RecyclerView rvResolution,
      @NonNull BLTextView tvClose, @NonNull TextView tvCollapsedNet,
      @NonNull TextView tvCountDown, @NonNull TextView tvDownload, @NonNull TextView tvNet,
      @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.clResolutionList = clResolutionList;
    this.collapsedMenu = collapsedMenu;
    this.expandMenu = expandMenu;
    this.ivDownload = ivDownload;
    this.ivNet = ivNet;
    this.ivQuit = ivQuit;
    this.ivResolution = ivResolution;
    this.llDownload = llDownload;
    this.llNet = llNet;
    this.llQuit = llQuit;
    this.llResolution = llResolution;
    this.llResolutionList = llResolutionList;
    this.menuRoot = menuRoot;
    this.rvResolution = rvResolution;
    this.tvClose = tvClose;
    this.tvCollapsedNet = tvCollapsedNet;
    this.tvCountDown = tvCountDown;
    this.tvDownload = tvDownload;
    this.tvNet = tvNet;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneGamePlayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneGamePlayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, and attachToRoot false keeps the menu root as the returned
    // view. Attaching is done by the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_phone_game_play_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneGamePlayMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the exception after the block names the missing child.
    // Example: if clResolutionList and collapsedMenu are present but expandMenu is absent, the
    // third check breaks with id equal to R.id.expandMenu, and no later ids are examined.
    missingId: {
      id = R.id.clResolutionList;
      // A view that has this id but is of another class fails with ClassCastException at this
      // assignment rather than taking the missing-id path.
      ConstraintLayout clResolutionList = ViewBindings.findChildViewById(rootView, id);
      if (clResolutionList == null) {
        break missingId;
      }

      id = R.id.collapsedMenu;
      FrameLayout collapsedMenu = ViewBindings.findChildViewById(rootView, id);
      if (collapsedMenu == null) {
        break missingId;
      }

      id = R.id.expandMenu;
      BLConstraintLayout expandMenu = ViewBindings.findChildViewById(rootView, id);
      if (expandMenu == null) {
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

      // This cast happens partway through the sequence. A root that is not a ConstraintLayout
      // throws ClassCastException here, before rvResolution and the later ids are checked, so a
      // layout with both problems reports the cast failure rather than a missing id.
      ConstraintLayout menuRoot = (ConstraintLayout) rootView;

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

      id = R.id.tvCollapsedNet;
      TextView tvCollapsedNet = ViewBindings.findChildViewById(rootView, id);
      if (tvCollapsedNet == null) {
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

      // rootView is cast again and passed both as the root and, through menuRoot, as a second
      // field.
      return new DialogPhoneGamePlayMenuBinding((ConstraintLayout) rootView, clResolutionList,
          collapsedMenu, expandMenu, ivDownload, ivNet, ivQuit, ivResolution, llDownload, llNet,
          llQuit, llResolution, llResolutionList, menuRoot, rvResolution, tvClose, tvCollapsedNet,
          tvCountDown, tvDownload, tvNet, tvResolution);
    }
    // Reached only through a break; getResourceName turns the int into package:id/name, so in the
    // example above the message ends in id/expandMenu.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
