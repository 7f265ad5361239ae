/*
 * Handles the send or done key of the live room's input field: it hides the soft keyboard, passes
 * the trimmed text on, then empties the field. A message that is not empty goes to the activity's
 * chat adapter and, when they exist, into the danmaku holder's list and onto its view.
 */
package com.sq.sdk.cloudgame.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.sq.sdk.cloudgame.Log;
import com.sq.sdk.cloudgame.live.bean.LiveImMsgBean;

public class InputEditorActionListener implements TextView.OnEditorActionListener {
    public final CloudJoinLivePlayActivity activity;
    public final EditText inputText;

    public InputEditorActionListener(CloudJoinLivePlayActivity activity, EditText etHkInput) {
        this.activity = activity;
        this.inputText = etHkInput;
    }

    // 当点击键盘的发送或完成时，隐藏键盘并清空输入内容
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The text is sent to the room's messages before being cleared. Every actionId returns
        // true, so other actions also skip the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(inputText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            Log.i("CloudJoinLivePlayActivity", "etHkInput returns input: " + inputText.getText().toString());
            // The text is trimmed before send checks whether it is empty, so input of only spaces,
            // for example "   ", becomes "" and adds nothing.
            send(inputText.getText().toString().trim());
            inputText.setText("");
        }
        return true; // 返回true表示事件已经处理完毕
    }

    /** A message joins the room's message list and its danmaku. */
    private void send(String message) {
        if (message.isEmpty()) {
            return;
        }
        LiveImMsgBean bean = new LiveImMsgBean();
        bean.setMessage(message);
        // The chat entry is added whether or not any danmaku state exists.
        activity.imAdapter.addDataToEnd(bean);
        // The holder and its view may each still be null, so the message is stored only if the
        // holder exists, and shown only if the view exists too.
        DanmakuHolder holder = activity.danmakuHelper;
        if (holder != null) {
            holder.messages.add(message);
            if (holder.danmakuView != null) {
                holder.danmakuView.addDanmaku(message);
            }
        }
    }
}
