/*
 * Binds the activity_phone_file_upload layout's tab strip and ViewPager2 under its LinearLayout
 * root; inflate builds the tree and bind looks up both views by id, throwing with the name of the
 * first one missing.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import j0.CommonTabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * View binding for activity_phone_file_upload.
 */
public final class ActivityPhoneFileUploadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The binding does no wiring, so keeping the selected tab in step with viewPager's current page
   * is left to the caller.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  /**
   * A ViewPager2 shows no pages until the caller sets an adapter.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPhoneFileUploadBinding(@NonNull LinearLayout rootView, @NonNull CommonTabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneFileUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneFileUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity_phone_file_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneFileUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the message;
    // tabLayout is checked first, so it is reported when both are absent.
    missingId: {
      id = R.id.tabLayout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPhoneFileUploadBinding((LinearLayout) rootView, tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
