/*
 * Drives the splash screen in a loop. Each round either follows a started activity into the
 * container screen or spends one consent choice. The second start is given no choices, so it
 * reaches the container only if the screen opens it without asking. Output goes to standard out
 * and nothing is asserted, so the run reports rather than checks.
 */
package com.hz.qiannian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taobao.weex.WXSDKEngine;
import com.zalleren.qnboxaz3.R;

import io.dcloud.PandoraEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.security.Permission;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as a user does: the launcher, then each screen it opens. It
 * prints each screen's visible texts and buttons and answers the consent dialogs with the choices
 * given in -Dchoices ("agree" or "disagree", in order); then it starts the app a second time, as a
 * later start. Run it with the README's start command; the build's test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Module names whose registration is printed once the container opens; a name with nothing
     * registered is left out of the printout.
     */
    private static final String[] MODULES = {"RemoteDeviceModule", "RecordSDKModule", "SecretModule", "ImagePickerModule", "CLSDK-ShanYanSDKModule", "YunDeviceModule"};

    @Test
    public void start() {
        // Choices are split on spaces or commas, so "agree,disagree" gives two. Without the
        // setting, both dialogs are agreed to.
        Deque<String> choices = new ArrayDeque<>(Arrays.asList(System.getProperty("choices", "agree agree").trim().split("[\\s,]+")));
        System.out.println("\n##### First start");
        // The later start runs only when the first neither stopped for want of a choice nor ended
        // the app.
        if (run(choices)) {
            System.out.println("\n##### Later start");
            run(new ArrayDeque<>());
        }
    }

    /** One start from the launcher; false when the app ended. */
    private boolean run(Deque<String> choices) {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MyPandoraEntry.class);
        Activity entry = Robolectric.buildActivity(MyPandoraEntry.class, launch).setup().get();
        // The splash is built from the intent that the launcher activity started.
        Activity splash = Robolectric.buildActivity(PandoraEntryActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        print(splash);
        while (true) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            boolean privacy = splash.findViewById(R.id.main_privacy_view).isShown();
            // When no dialog shows and nothing has started yet, the splash gets 1.5 s of
            // main-looper time for a delayed start before the check is repeated.
            if (next == null && !privacy && !splash.findViewById(R.id.main_age_view).isShown()) {
                ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next != null) {
                openContainer(next);
                return true;
            }
            // One choice is spent for each dialog shown; an empty queue counts as no choice.
            String choice = choices.isEmpty() ? "" : choices.poll();
            System.out.println("> choice: " + (choice.isEmpty() ? "(none given)" : choice));
            if (choice.equals("agree")) {
                // agree clicks whichever dialog is up: the privacy dialog if it is visible,
                // otherwise the age dialog.
                splash.findViewById(privacy ? R.id.agree_privacy : R.id.agree_age_privacy).performClick();
                ShadowLooper.idleMainLooper();
            } else if (choice.equals("disagree") && privacy) {
                // Declining may exit the process. The exit is caught so the report can finish, and
                // a start whose app stayed up still returns true.
                return !exits(() -> splash.findViewById(R.id.disagree_privacy).performClick());
            } else {
                System.out.println("The screen waits for the user; no choice for it was given.");
                return false;
            }
            if (!splash.isFinishing()) {
                print(splash);
            }
        }
    }

    private void openContainer(Intent intent) {
        // The container is built from the intent the splash started, so it gets that intent's
        // extras.
        Activity container = Robolectric.buildActivity(io.dcloud.WebAppActivity.class, intent).setup().get();
        print(container);
        System.out.println("uni-app modules registered:");
        for (String name : MODULES) {
            Class<?> module = WXSDKEngine.getModule(name);
            if (module != null) {
                System.out.println("  " + name + " -> " + module.getName());
            }
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        printViews(activity.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Button is a TextView subclass, so buttons print here with a [button] mark.
                System.out.println((view instanceof Button ? "  [button] " : "  ") + text);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the action; true when it ended the app (System.exit), which is reported instead. */
    @SuppressWarnings("removal")
    private static boolean exits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException that the catch below reports; the
        // empty checkPermission lets everything else proceed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            System.out.println("The app ended (" + e.getMessage() + ").");
            return true;
        } finally {
            // The previous manager is restored even when the action throws.
            System.setSecurityManager(previous);
        }
    }
}
