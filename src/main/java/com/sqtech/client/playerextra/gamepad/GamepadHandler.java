package com.sqtech.client.playerextra.gamepad;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.nio.ByteBuffer;

/**
 * A gamepad's input for the streaming phone: its buttons and sticks are encoded and handed to the
 * callback, which sends them on; other input is left to the screen.
 */
public class GamepadHandler {
    /** Input types: a button, or the sticks' axes. */
    public static final int TYPE_KEY = 1;
    public static final int TYPE_AXES = 2;

    public interface Callback {
        void onInputEvent(byte[] data, int type);
    }

    private final Callback callback;

    /** For the package streamed (its input goes to the phone as it is). */
    public GamepadHandler(Context context, String pkgName, Callback callback) {
        this.callback = callback;
    }

    private static boolean fromGamepad(int source) {
        return (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    /** A stick's move: the two sticks' x and y, each as a float. */
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        if (!fromGamepad(event.getSource()) || event.getAction() != MotionEvent.ACTION_MOVE) {
            return false;
        }
        ByteBuffer data = ByteBuffer.allocate(16);
        for (int axis : new int[]{MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ}) {
            data.putFloat(event.getAxisValue(axis));
        }
        callback.onInputEvent(data.array(), TYPE_AXES);
        return true;
    }

    /** A button: its key code and whether it went down. */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (!fromGamepad(event.getSource()) || !KeyEvent.isGamepadButton(event.getKeyCode())) {
            return false;
        }
        byte[] data = ByteBuffer.allocate(5).putInt(event.getKeyCode())
                .put((byte) (event.getAction() == KeyEvent.ACTION_DOWN ? 1 : 0)).array();
        callback.onInputEvent(data, TYPE_KEY);
        return true;
    }
}
