/*
 * An EditText whose input connection turns soft-keyboard backspace into a callback.
 * onCreateInputConnection wraps the platform connection in DelKeyInputConnection. That wrapper
 * turns a one-character backward deleteSurroundingText from the keyboard into a DEL key down/up
 * pair, and sendKeyEvent hands each DEL key-down to the registered DelKeyListener instead of
 * editing the text. With no listener set, both paths fall through to normal editing.
 */
package com.easemob.redpacketui.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText {
    private DelKeyListener delKeyListener;

    public ImeDelBugFixedEditText(Context context) {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // Every connection the keyboard asks for is wrapped, so the interception holds whichever
        // keyboard attaches; passing true lets the wrapper's target be replaced later through
        // setTarget.
        return new DelKeyInputConnection(connection,true);
    }

    public void setDelKeyEventListener(DelKeyListener listener) {
        this.delKeyListener = listener;
    }

    public interface DelKeyListener {
        void onDelKey();
    }

    private class DelKeyInputConnection extends InputConnectionWrapper {

        public DelKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // a single-character backward delete is turned into a DEL key press
            if (beforeLength == 1 && afterLength == 0) {
                // Both events go through this wrapper's own sendKeyEvent, so the key-down reaches
                // the listener; the && skips the key-up when the key-down returned false.
                boolean result = sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL))

                        && sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
                return result;
            }

            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {

            if (event.getAction() == KeyEvent.ACTION_DOWN
                    &&  event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                // Only the key-down is consumed here when a listener exists; the matching key-up
                // still goes to the target connection.
                if (delKeyListener!=null){
                    delKeyListener.onDelKey();
                    return true;
                }
            }
            return super.sendKeyEvent(event);
        }
    }
}
