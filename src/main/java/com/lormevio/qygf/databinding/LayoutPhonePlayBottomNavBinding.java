/*
 * Holds typed references to the bottom navigation bar's root LinearLayout and its three TextView
 * keys. inflate builds the view tree from the layout resource and passes it to bind. bind looks up
 * each required child by id, and the binding is created only if all three are found.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * Binding for layout_phone_play_bottom_nav: the phone's back, home and menu keys.
 */
public final class LayoutPhonePlayBottomNavBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ivNavBack;

  @NonNull
  public final TextView ivNavHome;

  @NonNull
  public final TextView ivNavMenu;

  private LayoutPhonePlayBottomNavBinding(@NonNull LinearLayout rootView, @NonNull TextView ivNavBack, @NonNull TextView ivNavHome, @NonNull TextView ivNavMenu) {
    this.rootView = rootView;
    this.ivNavBack = ivNavBack;
    this.ivNavHome = ivNavHome;
    this.ivNavMenu = ivNavMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhonePlayBottomNavBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhonePlayBottomNavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout params. The view is
    // added by hand below when asked, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_phone_play_bottom_nav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhonePlayBottomNavBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block keeps id set to the last id looked up, so a break lands on the error
    // below with the id that was missing. The normal path returns from inside the block.
    missingId: {
      id = R.id.ivNavBack;
      TextView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.ivNavHome;
      TextView ivNavHome = ViewBindings.findChildViewById(rootView, id);
      if (ivNavHome == null) {
        break missingId;
      }

      id = R.id.ivNavMenu;
      TextView ivNavMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivNavMenu == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root type fails here with
      // a ClassCastException.
      return new LayoutPhonePlayBottomNavBinding((LinearLayout) rootView, ivNavBack, ivNavHome, ivNavMenu);
    }
    // getResourceName turns the int id back into its package:type/name form, so a missing
    // ivNavHome is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
