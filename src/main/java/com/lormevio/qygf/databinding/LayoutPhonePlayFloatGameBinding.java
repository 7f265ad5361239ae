/*
 * Gives typed access to the views of the layout_phone_play_float_game layout. inflate builds the
 * view tree and hands it to bind, which finds the tvNet child and creates the binding. The root
 * FrameLayout is held twice: as the private root returned by getRoot and as the public rootView
 * field, both the same object.
 */
package com.lormevio.qygf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lormevio.qygf.R;

public final class LayoutPhonePlayFloatGameBinding implements ViewBinding {
    private final FrameLayout root;
    public final FrameLayout rootView;
    public final TextView tvNet;

    private LayoutPhonePlayFloatGameBinding(FrameLayout root, FrameLayout rootView, TextView tvNet) {
        this.root = root;
        this.rootView = rootView;
        this.tvNet = tvNet;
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
        View root = layoutInflater.inflate(R.layout.layout_phone_play_float_game, viewGroup, false);
        if (attachToRoot) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static LayoutPhonePlayFloatGameBinding bind(View view) {
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException before the child lookup runs.
        FrameLayout rootView = (FrameLayout) view;
        int id = R.id.tvNet;
        TextView tvNet = ViewBindings.findChildViewById(view, id);
        if (tvNet != null) {
            return new LayoutPhonePlayFloatGameBinding(rootView, rootView, tvNet);
        }
        // A layout without tvNet fails here, and the message carries the id's resource name, so no
        // binding is ever built with a null tvNet.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
