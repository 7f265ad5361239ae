/*
 * Binds the activity_file_upload_status layout: inflate builds the tree, and bind finds its twelve
 * child views by id and wraps them with the LinearLayout root. All twelve are required, so a
 * binding exists only when the layout supplies every one; otherwise bind throws with the first
 * missing id. The fields come in pairs matched by name, such as clTitle and clCompleteTitle or
 * rvList and rvCompleteList, one of each pair for each of the page's two lists.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * View binding for activity_file_upload_status.
 */
public final class ActivityFileUploadStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so a caller that needs the concrete layout class has to cast it.
   */
  @NonNull
  public final View clCompleteListEmpty;

  @NonNull
  public final View clCompleteTitle;

  @NonNull
  public final View clListEmpty;

  @NonNull
  public final View clTitle;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow2;

  /**
   * Also a plain View, like the other content and empty views; the binding fixes no child type for
   * these containers.
   */
  @NonNull
  public final View layoutUploadCompleteContent;

  @NonNull
  public final View layoutUploadContent;

  /**
   * A RecyclerView shows nothing until a caller gives it a layout manager and an adapter; the
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView rvCompleteList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvUploadCompleteTitle;

  @NonNull
  public final TextView tvUploadTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityFileUploadStatusBinding(@NonNull LinearLayout rootView, @NonNull View clCompleteListEmpty, @NonNull View clCompleteTitle, @NonNull View clListEmpty, @NonNull View clTitle, @NonNull ImageView ivArrow, @NonNull ImageView ivArrow2, @NonNull View layoutUploadCompleteContent, @NonNull View layoutUploadContent, @NonNull RecyclerView rvCompleteList, @NonNull RecyclerView rvList, @NonNull TextView tvUploadCompleteTitle, @NonNull TextView tvUploadTitle) {
    this.rootView = rootView;
    this.clCompleteListEmpty = clCompleteListEmpty;
    this.clCompleteTitle = clCompleteTitle;
    this.clListEmpty = clListEmpty;
    this.clTitle = clTitle;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.layoutUploadCompleteContent = layoutUploadCompleteContent;
    this.layoutUploadContent = layoutUploadContent;
    this.rvCompleteList = rvCompleteList;
    this.rvList = rvList;
    this.tvUploadCompleteTitle = tvUploadCompleteTitle;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileUploadStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileUploadStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; with attachToParent true it must be non-null,
    // because it is added to just below.
    View root = inflater.inflate(R.layout.activity_file_upload_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileUploadStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves the missing view's id for the message
    // after the block; with clTitle absent, for example, the checks for clCompleteListEmpty,
    // clCompleteTitle and clListEmpty pass and the fourth check reports clTitle.
    missingId: {
      id = R.id.clCompleteListEmpty;
      View clCompleteListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteListEmpty == null) {
        break missingId;
      }

      id = R.id.clCompleteTitle;
      View clCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (clCompleteTitle == null) {
        break missingId;
      }

      id = R.id.clListEmpty;
      View clListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clListEmpty == null) {
        break missingId;
      }

      id = R.id.clTitle;
      View clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivArrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.layoutUploadCompleteContent;
      View layoutUploadCompleteContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadCompleteContent == null) {
        break missingId;
      }

      id = R.id.layoutUploadContent;
      View layoutUploadContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadContent == null) {
        break missingId;
      }

      id = R.id.rvCompleteList;
      RecyclerView rvCompleteList = ViewBindings.findChildViewById(rootView, id);
      if (rvCompleteList == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvUploadCompleteTitle;
      TextView tvUploadCompleteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCompleteTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadTitle;
      TextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type fails here with a
      // ClassCastException.
      return new ActivityFileUploadStatusBinding((LinearLayout) rootView, clCompleteListEmpty, clCompleteTitle, clListEmpty, clTitle, ivArrow, ivArrow2, layoutUploadCompleteContent, layoutUploadContent, rvCompleteList, rvList, tvUploadCompleteTitle, tvUploadTitle);
    }
    // Reached only after a break; getResourceName turns the numeric id into its full
    // package:type/name form, so a missing rvList gives a message ending in :id/rvList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
