/*
 * Binds the dialog_phone_play_menu layout: inflate builds the view tree and bind resolves fifteen
 * child views by id beneath the LinearLayout root. Thirteen of them are required and stop the bind
 * with a NullPointerException naming the first one absent. ivPhoneNetStatus and tvPhoneNetStatus
 * are looked up without a check and stay null when the layout lacks them, so callers must test
 * those two before use. The rest give the dialog its text labels, a level image, a state layout,
 * two clickable LinearLayout rows and four RecyclerViews.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drake.statelayout.StateLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * Binding for dialog_phone_play_menu; the network state views are nullable.
 */
public final class DialogPhonePlayMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, not a layout like clPhoneAll and clPhoneResolution; bind casts whatever view
   * carries this id to TextView.
   */
  @NonNull
  public final TextView clClose;

  @NonNull
  public final LinearLayout clPhoneAll;

  @NonNull
  public final LinearLayout clPhoneResolution;

  /**
   * Null whenever the inflated layout has no view with this id; bind does not check it.
   */
  @Nullable
  public final ImageView ivPhoneNetStatus;

  @NonNull
  public final ImageView ivPhoneVipLevel;

  @NonNull
  public final RecyclerView rvMenu;

  @NonNull
  public final RecyclerView rvPhoneGroup;

  @NonNull
  public final RecyclerView rvPhoneList;

  @NonNull
  public final RecyclerView rvResolution;

  /**
   * A StateLayout from the com.drake.statelayout library; this binding only holds it, and
   * switching its shown state is left to callers.
   */
  @NonNull
  public final StateLayout state;

  @NonNull
  public final TextView tvPhoneAll;

  @NonNull
  public final TextView tvPhoneId;

  @NonNull
  public final TextView tvPhoneName;

  @Nullable
  public final TextView tvPhoneNetStatus;

  @NonNull
  public final TextView tvResolution;

  /**
   * Private, so instances come only from bind; ivPhoneNetStatus and tvPhoneNetStatus are the only
   * arguments it may pass as null.
   */
  private DialogPhonePlayMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView clClose, @NonNull LinearLayout clPhoneAll, @NonNull LinearLayout clPhoneResolution, @Nullable ImageView ivPhoneNetStatus, @NonNull ImageView ivPhoneVipLevel, @NonNull RecyclerView rvMenu, @NonNull RecyclerView rvPhoneGroup, @NonNull RecyclerView rvPhoneList, @NonNull RecyclerView rvResolution, @NonNull StateLayout state, @NonNull TextView tvPhoneAll, @NonNull TextView tvPhoneId, @NonNull TextView tvPhoneName, @Nullable TextView tvPhoneNetStatus, @NonNull TextView tvResolution) {
    this.rootView = rootView;
    this.clClose = clClose;
    this.clPhoneAll = clPhoneAll;
    this.clPhoneResolution = clPhoneResolution;
    this.ivPhoneNetStatus = ivPhoneNetStatus;
    this.ivPhoneVipLevel = ivPhoneVipLevel;
    this.rvMenu = rvMenu;
    this.rvPhoneGroup = rvPhoneGroup;
    this.rvPhoneList = rvPhoneList;
    this.rvResolution = rvResolution;
    this.state = state;
    this.tvPhoneAll = tvPhoneAll;
    this.tvPhoneId = tvPhoneId;
    this.tvPhoneName = tvPhoneName;
    this.tvPhoneNetStatus = tvPhoneNetStatus;
    this.tvResolution = tvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhonePlayMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhonePlayMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.dialog_phone_play_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhonePlayMenuBinding bind(@NonNull View rootView) {
    int id;
    // Every required lookup sets id first, so a break leaves the id of the missing view for the
    // message; because clClose is checked first, it is the one reported when several are absent.
    missingId: {
      id = R.id.clClose;
      TextView clClose = ViewBindings.findChildViewById(rootView, id);
      if (clClose == null) {
        break missingId;
      }

      id = R.id.clPhoneAll;
      LinearLayout clPhoneAll = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneAll == null) {
        break missingId;
      }

      id = R.id.clPhoneResolution;
      LinearLayout clPhoneResolution = ViewBindings.findChildViewById(rootView, id);
      if (clPhoneResolution == null) {
        break missingId;
      }

      // No null check here: a layout without this view still binds, and the field is left null.
      id = R.id.ivPhoneNetStatus;
      ImageView ivPhoneNetStatus = ViewBindings.findChildViewById(rootView, id);

      id = R.id.ivPhoneVipLevel;
      ImageView ivPhoneVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneVipLevel == null) {
        break missingId;
      }

      id = R.id.rvMenu;
      RecyclerView rvMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvMenu == null) {
        break missingId;
      }

      id = R.id.rvPhoneGroup;
      RecyclerView rvPhoneGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneGroup == null) {
        break missingId;
      }

      id = R.id.rvPhoneList;
      RecyclerView rvPhoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoneList == null) {
        break missingId;
      }

      id = R.id.rvResolution;
      RecyclerView rvResolution = ViewBindings.findChildViewById(rootView, id);
      if (rvResolution == null) {
        break missingId;
      }

      id = R.id.state;
      StateLayout state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.tvPhoneAll;
      TextView tvPhoneAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneAll == null) {
        break missingId;
      }

      id = R.id.tvPhoneId;
      TextView tvPhoneId = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneId == null) {
        break missingId;
      }

      id = R.id.tvPhoneName;
      TextView tvPhoneName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneName == null) {
        break missingId;
      }

      // Optional like ivPhoneNetStatus, so a null here does not stop the bind; tvResolution is
      // still checked after it.
      id = R.id.tvPhoneNetStatus;
      TextView tvPhoneNetStatus = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tvResolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type throws
      // ClassCastException here.
      return new DialogPhonePlayMenuBinding((LinearLayout) rootView, clClose, clPhoneAll, clPhoneResolution, ivPhoneNetStatus, ivPhoneVipLevel, rvMenu, rvPhoneGroup, rvPhoneList, rvResolution, state, tvPhoneAll, tvPhoneId, tvPhoneName, tvPhoneNetStatus, tvResolution);
    }
    // Reached only after a break; getResourceName gives the id's full name, so a missing rvMenu
    // yields a message ending in :id/rvMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
