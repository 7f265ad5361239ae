package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

/**
 * Binds layout_phone_play_float_game, whose root is a FrameLayout that holds the tvNet text view.
 */
public final class LayoutPhonePlayFloatGameBinding implements ViewBinding {
    private final FrameLayout root;
    public final FrameLayout rootView;
    public final TextView tvNet;

    private LayoutPhonePlayFloatGameBinding(FrameLayout frameLayout, FrameLayout frameLayout2, TextView textView) {
        this.root = frameLayout;
        this.rootView = frameLayout2;
        this.tvNet = textView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static LayoutPhonePlayFloatGameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static LayoutPhonePlayFloatGameBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToRoot) {
        // Inflated with attachToRoot false so the parent only supplies layout params. When attachToRoot is
        // true, viewGroup must be non-null for the addView below.
        View inflate = layoutInflater.inflate(R.layout.layout_phone_play_float_game, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static LayoutPhonePlayFloatGameBinding bind(View view) {
        // The top-level view of the layout must be a FrameLayout. The same object fills both root
        // and rootView.
        FrameLayout frameLayout = (FrameLayout) view;
        int i = R.id.tvNet;
        TextView findChildViewById = ViewBindings.findChildViewById(view, R.id.tvNet);
        if (findChildViewById != null) {
            return new LayoutPhonePlayFloatGameBinding(frameLayout, frameLayout, findChildViewById);
        }
        // Fails at bind time with the missing ID's resource name instead of returning a binding
        // whose tvNet is null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
