package com.luck.picture.lib.basic;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for PictureSelector's base fragment, for its SelectorResult: the result code and data
 * of a finished selection.
 */
public class PictureCommonFragment extends Fragment {
    public static class SelectorResult {
        public int mResultCode;
        public Intent mResultData;

        public SelectorResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
