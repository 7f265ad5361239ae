package com.tencent.shadow.core.runtime;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for Tencent Shadow's plugin activity base, which Shadow's transform puts in place of a
 * plugin's Activity (Shadow is the host framework that loads plugins; it is not rebuilt). Here a
 * plugin activity is a real androidx FragmentActivity of the host.
 */
public class ShadowActivity extends FragmentActivity {
}
