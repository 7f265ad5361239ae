/*
 * Shows a dialog that follows a cloud-game queue through its states and turns the user's button
 * presses into calls on a queue helper. Each state arrives as an Intent whose "handle" extra names
 * it: at launch, through onNewIntent, or through a broadcast receiver registered for the dialog's
 * lifetime. handleIntent routes all three to one show method per state, and each show method
 * rewires the same views and click listeners. When the user's turn comes, a main-thread Handler
 * counts down and gives the turn up if nobody confirms. While the receiver is registered, the
 * default queue UI listener is told so through reflection.
 */
package com.zallevan.client.queue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallevan.client.api.CloudAppDefaultQueueUiListener;
import com.zallevan.client.api.CloudAppQueueHelper;
import com.zallevan.client.api.CloudAppQueueListener;
import com.zallevan.client.widget.GifView;
import com.nbc.utils.Log;
import com.sq.sdk.cloudgame.R;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.lang.reflect.Method;

public class AcsQueueDialogActivity extends ShadowActivity {
    private TextView queueLabelView;
    private TextView cancelButton;
    private TextView confirmButton;
    private ImageView backgroundView;
    private TextView queueIndexView;
    private View queueSpaceView;
    private GifView loadingView;
    private TextView errorMessageView;
    private TextView contentView;
    /**
     * Created in onCreate and unregistered in onDestroy; it stays null until registration, which
     * unregisterStatusReceiver checks before unregistering.
     */
    private StatusReceiver statusReceiver;
    private LinearLayout queueContainer;
    private String TAG = AcsQueueDialogActivity.class.getSimpleName();
    /**
     * Every queue action taken by the buttons and the countdown goes through this one helper:
     * start play, poll, refuse and quit.
     */
    private final CloudAppQueueHelper queueHelper = new CloudAppQueueHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.streamsdk_view_dialog_queue);
        // Together with the empty onBackPressed, this keeps the dialog open until one of its own
        // buttons, the countdown or an unknown handle finishes it.
        setFinishOnTouchOutside(false);
        // The receiver is registered before the first intent is handled, so state broadcasts sent
        // from this point on reach handleIntent.
        registerStatusReceiver();
        // Stretches the window to full width while the height follows the layout's content.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
        Intent intent = getIntent();
        // Views must be bound before this call, because every show method dereferences them.
        handleIntent(intent);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops broadcasts from calling handleIntent on a destroyed dialog;
        // the listener is then told that no dialog is listening.
        unregisterStatusReceiver();
        setRegisterStatus(false);
        if (loadingView != null)
            loadingView.pause();
        // Dropping pending countdown messages keeps a queued tick from refusing the turn and
        // quitting the queue after the dialog is gone.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // Called when the system hands a new intent to this running instance; it is routed like a
        // launch intent, so the new state replaces the one on screen.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Offers a choice between moving to another queue and keeping the current place. The dialog
     * stays open either way, and its next state comes from a later intent or broadcast. Views not
     * touched here keep whatever visibility the previous state left.
     */
    private void showSwitchQueue(Context context, final Bundle extras) {
        confirmButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText(R.string.streamsdk_ui_switch_queue);
        confirmButton.setText(R.string.streamsdk_ui_waiting_again);
        contentView.setText(R.string.streamsdk_ui_switch_queue_tip);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole incoming extras bundle is passed on, so whatever the switch needs must
                // travel in the intent that requested it.
                QueueManager.getInstance().switchQueue(extras);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pollQueue();
            }
        });
    }

    private void bindViews() {
        loadingView = (GifView) findViewById(R.id.queue_loading);
        queueIndexView = ((TextView) findViewById(R.id.queue_index));
        queueSpaceView = findViewById(R.id.queue_space);
        queueContainer = (LinearLayout) findViewById(R.id.queue_container);
        contentView = (TextView) findViewById(R.id.dialog_content);
        cancelButton = ((TextView) findViewById(R.id.dialog_cancel));
        confirmButton = ((TextView) findViewById(R.id.dialog_confirm));

        LinearLayout container = (LinearLayout) findViewById(R.id.parent);
        queueLabelView = (TextView) findViewById(R.id.queue_label);

        errorMessageView = (TextView) findViewById(R.id.err_msg);
        backgroundView = ((ImageView) findViewById(R.id.queue_background));
    }

    /**
     * Spinner state, used when no position is shown. It hides the confirm, label and error views
     * and clears any earlier index and error text so nothing stale remains.
     */
    private void showQueuing(Context context) {
        errorMessageView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        confirmButton.setVisibility(View.GONE);
        queueSpaceView.setVisibility(View.GONE);
        queueLabelView.setVisibility(View.GONE);

        loadingView.play();
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        queueContainer.setVisibility(View.VISIBLE);
        queueIndexView.setText("");

        errorMessageView.setText("");
        cancelButton.setText(R.string.streamsdk_ui_quit_queue);
        contentView.setText(R.string.streamsdk_ui_queuing);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsQueueDialogActivity.this.finish();
                quitQueue();
            }
        });
    }

    /**
     * Shows a concrete position. For example, queueIndex 5 puts "5" in the index view, and the
     * same 5 is formatted into the tip string, which is then rendered through Html.fromHtml.
     */
    private void showQueueIndex(Context context, final int queueIndex) {
        confirmButton.setVisibility(View.VISIBLE);
        queueSpaceView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        queueContainer.setVisibility(View.VISIBLE);
        queueLabelView.setVisibility(View.VISIBLE);
        queueIndexView.setText(queueIndex + "");

        cancelButton.setText(R.string.streamsdk_ui_quit_queue);
        confirmButton.setText(R.string.streamsdk_dialog_queue_know);
        contentView.setText(Html.fromHtml(String.format(getString(R.string.streamsdk_dialog_queuing_tip),queueIndex)));

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsQueueDialogActivity.this.finish();
                quitQueue();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only hides the dialog and keeps the queue place. If the listener is the
                // default UI listener, it is told the user is now waiting in the background; any
                // other listener gets no call.
                AcsQueueDialogActivity.this.finish();
                CloudAppQueueListener cloudAppQueueListener = QueueManager.getInstance().getListener();
             if (cloudAppQueueListener instanceof CloudAppDefaultQueueUiListener) {
                 CloudAppDefaultQueueUiListener defaultQueueUiListener = (CloudAppDefaultQueueUiListener) cloudAppQueueListener;
                 defaultQueueUiListener.onQueuingBackground();
             }
            }
        });
    }

    /**
     * Turn-ready state. With optimal true, cancel gives up the turn and leaves the queue. With
     * optimal false, cancel refuses this offer, returns to the spinner and polls again while the
     * dialog stays open.
     */
    private void showQueueReady(Context context, boolean optimal) {
        confirmButton.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the container's space, so the layout does not collapse
        // around it.
        queueContainer.setVisibility(View.INVISIBLE);
        queueLabelView.setVisibility(View.GONE);
        confirmButton.setText(R.string.streamsdk_ui_enter_game);
        if (optimal) {
            cancelButton.setText(R.string.streamsdk_ui_queue_cancel);
            contentView.setText(R.string.streamsdk_toast_queue_ready_tip);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AcsQueueDialogActivity.this.finish();
                    refuseQueue();
                    quitQueue();
                }
            });
        } else {
            cancelButton.setText(R.string.streamsdk_ui_waiting_again);
            contentView.setText(R.string.streamsdk_toast_queue_ready_opt_tip);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The countdown must stop first; otherwise a pending tick would still refuse
                    // and quit after the user chose to keep waiting.
                    handler.removeCallbacksAndMessages(null);
                    showQueuing(AcsQueueDialogActivity.this);
                    refuseQueue();
                    pollQueue();
                }
            });
        }

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsQueueDialogActivity.this.finish();
                startPlay();
            }
        });
        // start a 60 second countdown before the turn is given up
        handler.removeMessages(0);
        // The first tick is handled right away and shows 59. Each later tick arrives one second
        // after the previous one, so the message carrying 1 arrives about 59 seconds later and
        // brings the count to zero.
        handler.obtainMessage(0, 60).sendToTarget();
    }

    /**
     * Replaces the queue views with the error message and background. The only button left,
     * confirm, closes the dialog and quits the queue. msg is null when the failure intent carries
     * no "message" extra.
     */
    private void showError(Context context, int code, String msg) {
        queueIndexView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        queueSpaceView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        queueLabelView.setVisibility(View.GONE);
        loadingView.setVisibility(View.INVISIBLE);
        queueContainer.setVisibility(View.INVISIBLE);
        // The animation is paused as well as hidden, because an INVISIBLE view stays attached.
        loadingView.pause();
        errorMessageView.setVisibility(View.VISIBLE);
        backgroundView.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmButton.setText(R.string.streamsdk_dialog_queue_know);
        errorMessageView.setText(msg);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AcsQueueDialogActivity.this.finish();
                quitQueue();
            }
        });
    }

    /**
     * Single entry point for launch, new and broadcast intents. The extras must carry a non-null
     * "handle" string, because a switch on a null String throws NullPointerException.
     */
    private void handleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        String handle = extras.getString("handle");
        // A new state ends the turn's countdown; onTurn starts it again.
        handler.removeMessages(0);
        switch (handle) {
            case "join":
                // Defaults to -1 when absent. Any value of 1 or below, including the default,
                // shows the spinner instead of a number, so position 1 is never displayed from a
                // join.
                int queueIndex = extras.getInt("queueIndex", -1);
                if (queueIndex > 1) {
                    showQueueIndex(this, queueIndex);
                } else {
                    showQueuing(this);

                }
                break;
            case "queuing":
                // Unlike join, every value is shown as a number, and 1 is used when the extra is
                // absent.
                int queue = extras.getInt("index", 1);
                showQueueIndex(this, queue);
                break;
            case "onTurn":
                // A missing flag counts as optimal, which is the branch whose cancel leaves the
                // queue.
                boolean optimal = extras.getBoolean("optimal", true);
                showQueueReady(this, optimal);
                break;
            case "failure":
                int code = extras.getInt("code", 5021000);
                String failureMessage = extras.getString("message");
                showError(this, code, failureMessage);
                break;
            case "switch":
                showSwitchQueue(this, extras);
                break;
            default:
                // Any other handle closes the dialog without touching the queue.
                handleUnknown(extras);
                break;
        }
    }

    private void handleUnknown(Bundle extras) {
        finish();
    }

    // counts down once per second; when it reaches zero the turn is refused and the queue left
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be an Integer; the cast unboxes it and throws on null or any other
            // type.
            int time = (int) msg.obj;
            time -= 1;
            // Testing for exactly zero works because each tick lowers the count by one from a
            // positive start.
            if (time == 0) {
                // Clears any other queued ticks before closing, so none fires after the turn has
                // been given up.
                removeCallbacksAndMessages(null);
                AcsQueueDialogActivity.this.finish();
                refuseQueue();
                quitQueue();
            } else {
                sendMessageDelayed(obtainMessage(0, time), 1000L);
            }
            // This line runs on both branches, so the label is updated even on the final tick,
            // after finish has been requested.
            confirmButton.setText(String.format(getString(R.string.streamsdk_ui_enter_game), time));
        }
    };

    private void registerStatusReceiver() {
        statusReceiver = new StatusReceiver();
        IntentFilter intentFilter = new IntentFilter(
                "com.sqtech.queue.action");
        // From Android 13, a receiver registered at runtime must say whether other apps may send
        // to it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, intentFilter);
        }
        // Reported only after registration; onDestroy sends the matching false report.
        setRegisterStatus(true);
        Log.info(TAG, "=========registerBroadCast=========");
    }


    private void unregisterStatusReceiver() {
        if (statusReceiver == null)
            return;
        unregisterReceiver(statusReceiver);
    }

    /**
     * Starts the dialog from the application context, which needs FLAG_ACTIVITY_NEW_TASK because
     * it is not an activity. setFlags replaces any earlier flags on the intent. The extras must
     * include the "handle" that handleIntent reads.
     */
    public static void launch(Bundle extras) {
        Context context = com.nbc.utils.AppContext.get();
        Intent intent =
                new Intent(context, AcsQueueDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(extras);
        context.startActivity(intent);
    }

    private void startPlay() {
        queueHelper.startPlay(null);
    }

    private void pollQueue() {
        queueHelper.pollingQueue();
    }

    private void refuseQueue() {
        queueHelper.refusedQueue();
    }

    private void quitQueue() {
        queueHelper.quitQueue(true);
    }

    /**
     * An inner class, so it can call the activity's handleIntent. Receivers registered without a
     * handler run onReceive on the main thread, so the view updates happen there.
     */
    class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    }

    // tells the default queue UI listener, via its private method, whether this dialog is listening
    private void setRegisterStatus(boolean isRegister) {
        try {
            CloudAppQueueListener cloudAppQueueListener = QueueManager.getInstance().getListener();
            if (cloudAppQueueListener == null || !(cloudAppQueueListener instanceof CloudAppDefaultQueueUiListener))
                return;
            // The method is looked up by its name and boolean parameter. Renaming it or changing
            // its signature makes this throw NoSuchMethodException, which is only printed.
            Method setRegisterStatus = CloudAppDefaultQueueUiListener.class.getDeclaredMethod("setRegisterStatus", boolean.class);
            setRegisterStatus.setAccessible(true);
            setRegisterStatus.invoke(cloudAppQueueListener,isRegister);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
