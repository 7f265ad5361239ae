/*
 * View binding for the activity_oem_demo_launch layout. The inflate overloads inflate that layout
 * and hand its root to bind, which looks up each required child by id. bind returns an instance
 * with typed references to a RelativeLayout root, four buttons, four check boxes, a radio button,
 * eight text fields and a progress bar. Instances are built only through bind, so every instance
 * holds every view, and a missing id fails at once with a NullPointerException that names it. The
 * fields are final and set once, so a binding describes one inflated tree and must be rebuilt if
 * the layout is inflated again.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

public final class ActivityOemDemoLaunchBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it holds the view bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton btnAgreePrivacy;

  @NonNull
  public final CheckBox btnCameraStatus;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final CheckBox btnInputStatus;

  @NonNull
  public final CheckBox btnMicStatus;

  @NonNull
  public final Button btnOut;

  @NonNull
  public final Button btnPlayGame;

  @NonNull
  public final CheckBox btnSoundStatus;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final EditText etAppKey;

  @NonNull
  public final EditText etAppSecret;

  @NonNull
  public final EditText etDesKey;

  @NonNull
  public final EditText etInstanceCode;

  @NonNull
  public final EditText etInstanceName;

  @NonNull
  public final EditText etInstanceServerToken;

  @NonNull
  public final EditText etSupplierId;

  @NonNull
  public final EditText etUserCode;

  @NonNull
  public final ProgressBar pb;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityOemDemoLaunchBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton btnAgreePrivacy, @NonNull CheckBox btnCameraStatus,
      @NonNull Button btnConnect, @NonNull CheckBox btnInputStatus, @NonNull CheckBox btnMicStatus,
      @NonNull Button btnOut, @NonNull Button btnPlayGame, @NonNull CheckBox btnSoundStatus,
      @NonNull Button btnUpload, @NonNull EditText etAppKey, @NonNull EditText etAppSecret,
      @NonNull EditText etDesKey, @NonNull EditText etInstanceCode,
      @NonNull EditText etInstanceName, @NonNull EditText etInstanceServerToken,
      @NonNull EditText etSupplierId, @NonNull EditText etUserCode, @NonNull ProgressBar pb) {
    this.rootView = rootView;
    this.btnAgreePrivacy = btnAgreePrivacy;
    this.btnCameraStatus = btnCameraStatus;
    this.btnConnect = btnConnect;
    this.btnInputStatus = btnInputStatus;
    this.btnMicStatus = btnMicStatus;
    this.btnOut = btnOut;
    this.btnPlayGame = btnPlayGame;
    this.btnSoundStatus = btnSoundStatus;
    this.btnUpload = btnUpload;
    this.etAppKey = etAppKey;
    this.etAppSecret = etAppSecret;
    this.etDesKey = etDesKey;
    this.etInstanceCode = etInstanceCode;
    this.etInstanceName = etInstanceName;
    this.etInstanceServerToken = etInstanceServerToken;
    this.etSupplierId = etSupplierId;
    this.etUserCode = etUserCode;
    this.pb = pb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): with no parent, the inflater builds no layout
   * params for the root, so its parent-dependent layout attributes are not applied and nothing is
   * attached.
   */
  @NonNull
  public static ActivityOemDemoLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOemDemoLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated view; with true it would return parent, which bind could
    // not use as this layout's root.
    View root = inflater.inflate(R.layout.activity_oem_demo_launch, parent, false);
    if (attachToParent) {
      // Attaching by hand gives the same result as attachToRoot true but keeps root as the
      // returned view; parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a RelativeLayout that contains every
   * required id.
   */
  @NonNull
  public static ActivityOemDemoLaunchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so after a break, id still holds the failing
    // one. Lookups run in field order and stop at the first miss, so only one missing view is
    // reported. Example: if btn_agree_privacy and btn_camera_status are found but btn_connect is
    // not, the block exits with id equal to R.id.btn_connect.
    missingId: {
      id = R.id.btn_agree_privacy;
      // findChildViewById returns null when no descendant has the id; a view that has the id but
      // is of another class fails with ClassCastException at this assignment instead of breaking.
      RadioButton btnAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.btn_camera_status;
      CheckBox btnCameraStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraStatus == null) {
        break missingId;
      }

      id = R.id.btn_connect;
      Button btnConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnConnect == null) {
        break missingId;
      }

      id = R.id.btn_input_status;
      CheckBox btnInputStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnInputStatus == null) {
        break missingId;
      }

      id = R.id.btn_mic_status;
      CheckBox btnMicStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnMicStatus == null) {
        break missingId;
      }

      id = R.id.btn_out;
      Button btnOut = ViewBindings.findChildViewById(rootView, id);
      if (btnOut == null) {
        break missingId;
      }

      id = R.id.btn_play_game;
      Button btnPlayGame = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayGame == null) {
        break missingId;
      }

      id = R.id.btn_sound_status;
      CheckBox btnSoundStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnSoundStatus == null) {
        break missingId;
      }

      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.et_app_key;
      EditText etAppKey = ViewBindings.findChildViewById(rootView, id);
      if (etAppKey == null) {
        break missingId;
      }

      id = R.id.et_app_secret;
      EditText etAppSecret = ViewBindings.findChildViewById(rootView, id);
      if (etAppSecret == null) {
        break missingId;
      }

      id = R.id.et_des_key;
      EditText etDesKey = ViewBindings.findChildViewById(rootView, id);
      if (etDesKey == null) {
        break missingId;
      }

      id = R.id.et_instance_code;
      EditText etInstanceCode = ViewBindings.findChildViewById(rootView, id);
      if (etInstanceCode == null) {
        break missingId;
      }

      id = R.id.et_instance_name;
      EditText etInstanceName = ViewBindings.findChildViewById(rootView, id);
      if (etInstanceName == null) {
        break missingId;
      }

      id = R.id.et_instance_server_token;
      EditText etInstanceServerToken = ViewBindings.findChildViewById(rootView, id);
      if (etInstanceServerToken == null) {
        break missingId;
      }

      id = R.id.et_supplier_id;
      EditText etSupplierId = ViewBindings.findChildViewById(rootView, id);
      if (etSupplierId == null) {
        break missingId;
      }

      id = R.id.et_user_code;
      EditText etUserCode = ViewBindings.findChildViewById(rootView, id);
      if (etUserCode == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // The cast runs only after every child was found; a root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-id error.
      return new ActivityOemDemoLaunchBinding((RelativeLayout) rootView, btnAgreePrivacy,
          btnCameraStatus, btnConnect, btnInputStatus, btnMicStatus, btnOut, btnPlayGame,
          btnSoundStatus, btnUpload, etAppKey, etAppSecret, etDesKey, etInstanceCode,
          etInstanceName, etInstanceServerToken, etSupplierId, etUserCode, pb);
    }
    // Reached only through a break. getResourceName turns the int id into a package:id/name
    // string, so in the example above the message ends in id/btn_connect.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every @NonNull field non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
