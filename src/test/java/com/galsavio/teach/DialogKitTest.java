/*
 * Robolectric tests for ConfirmDialog, StepDialog and LoadingDialog, shown over a live activity
 * built in setUp. Callbacks append to calls, so each test checks both which callbacks ran and
 * their order. Texts are read back from the dialog's views by id, and HTML in a message is
 * expected to render as plain text.
 */
package com.galsavio.teach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.StepDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    private final List<String> calls = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        context = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ConfirmDialog confirm() {
        // Each callback only records its name. The dialog is shown before the tests set texts, so
        // the setters must update a dialog that is already visible.
        ConfirmDialog dialog = ConfirmDialog.create(context).setCallback(new ConfirmDialog.ConfirmDialogCallback() {
            @Override
            public void onSubmit() {
                calls.add("submit");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }
        });
        dialog.show();
        return dialog;
    }

    private static TextView text(android.app.Dialog dialog, int id) {
        return (TextView) dialog.findViewById(id);
    }

    private static void assertText(ConfirmDialog dialog, int id, String text, int color) {
        assertEquals(text, text(dialog, id).getText().toString());
        assertEquals(color, text(dialog, id).getCurrentTextColor());
        // Setting a text must also make its view visible.
        assertEquals(View.VISIBLE, text(dialog, id).getVisibility());
    }

    @Test
    public void confirmShowsItsTextsAndColours() {
        ConfirmDialog dialog = confirm().setTitleText("Title").setTitleTextColor(Color.RED)
                .setContentText(new SpannableString("Body")).setContentTextColor(Color.BLUE)
                .setSubmitText("OK").setSubmitTextColor(Color.GREEN).setCancelText("No").setCancelTextColor(Color.GRAY);
        assertText(dialog, R.id.tv_title, "Title", Color.RED);
        assertText(dialog, R.id.tv_content, "Body", Color.BLUE);
        assertText(dialog, R.id.tv_submit, "OK", Color.GREEN);
        assertText(dialog, R.id.tv_cancel, "No", Color.GRAY);
        // An empty content text hides the view instead of showing a blank line.
        dialog.setContentText(new SpannableString(""));
        assertEquals(View.GONE, text(dialog, R.id.tv_content).getVisibility());
        // The bold tag is rendered away, leaving "More". A null sub-content then hides the view.
        dialog.setSubContentText("<b>More</b>");
        assertEquals("More", text(dialog, R.id.tv_sub_content).getText().toString());
        dialog.setSubContentText(null);
        assertEquals(View.GONE, text(dialog, R.id.tv_sub_content).getVisibility());
    }

    @Test
    public void buttonsDismissFirstThenCallBack() {
        ConfirmDialog dialog = confirm();
        text(dialog, R.id.tv_submit).performClick();
        assertFalse(dialog.isShowing());
        dialog = confirm();
        text(dialog, R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // For each button, dismiss is reported before submit or cancel.
        assertEquals("[dismiss, submit, dismiss, cancel]", calls.toString());
    }

    @Test
    public void oneButtonDialogWithoutDismissOnClickStaysUp() {
        // With no cancel text, the cancel button and its divider are hidden. With dismiss-on-click
        // off, submit calls back and leaves the dialog up.
        ConfirmDialog dialog = confirm().setCancelText(null).setDismissOnClick(false);
        assertEquals(View.GONE, text(dialog, R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_line).getVisibility());
        text(dialog, R.id.tv_submit).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("[submit]", calls.toString());
    }

    /**
     * Kept in a field so the submit callback can ask whether its own dialog is still showing.
     */
    private StepDialog stepDialog;

    private StepDialog step() {
        stepDialog = StepDialog.create(context).setCallback(new StepDialog.StepDialogCallback() {
            @Override
            public void onSubmit() {
                // The plain "submit" is recorded only when the dialog is already gone, which
                // checks that dismissal comes before the callback.
                calls.add(stepDialog.isShowing() ? "submit while showing" : "submit");
            }
        });
        stepDialog.setMessage("<b>Do</b> this");
        stepDialog.setSubmitText("Go");
        stepDialog.show();
        return stepDialog;
    }

    @Test
    public void stepSubmitDismissesThenCallsBackAndCloseIsSilent() {
        StepDialog dialog = step();
        assertEquals("Do this", text(dialog, R.id.dialog_step_content).getText().toString());
        assertEquals("Go", text(dialog, R.id.dialog_step_submit).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_step_close).getVisibility());
        text(dialog, R.id.dialog_step_submit).performClick();
        // Only "submit" was recorded, so the dialog was dismissed before it called back.
        assertEquals("[submit]", calls.toString());
        dialog = step();
        // Close dismisses without calling onSubmit, so calls is unchanged.
        text(dialog, R.id.dialog_step_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("[submit]", calls.toString());
    }

    private static void back(android.app.Dialog dialog) {
        shadowOf(Looper.getMainLooper()).idle(); // the window is attached and tracks keys
        // Down and then up, as one full back press.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadingBackReachesCancelListenerAndKeepsItOpen() {
        LoadingDialog dialog = new LoadingDialog(context);
        // With touch-cancel off, a back press reaches the cancel listener once and leaves the
        // dialog showing.
        dialog.setCancelListener(() -> calls.add("cancel"));
        dialog.showWithMessage("<i>Wait</i>");
        assertEquals("Wait", text(dialog, R.id.dialog_message).getText().toString());
        back(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("[cancel]", calls.toString());
        // Once cancel-on-touch is on, back closes the dialog and the listener is not called again.
        dialog.setCanceledOnTouch(true);
        back(dialog);
        assertFalse(dialog.isShowing());
        assertEquals("[cancel]", calls.toString());
    }
}
