package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the Android build's ViewBinding runtime (served only from Google's repository,
 * which this build can't reach): a generated binding gives its root view.
 */
public interface ViewBinding {
    View getRoot();
}
