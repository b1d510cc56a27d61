/*
 * Shows a centered dialog with an HTML title, an HTML message and a submit button; the close
 * button is revealed only by setSubmitText. Setters chain after create(). A close tap only
 * dismisses, while submit dismisses and then calls the callback. On API 21 and above, the content
 * gets a rounded outline with a 3 dp radius.
 */
package app.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galsavio.teach.R;

import app.client.core.base.BaseDialog;
import app.client.core.ui.helper.RoundOutlineProvider;
import app.config.util.DeviceHelper;

public class StepDialog extends BaseDialog {
    /**
     * Only onSubmit is called on it; while it is null, a submit tap just closes the dialog.
     */
    public StepDialogCallback callback;

    public static StepDialog create(Context context) {
        return new StepDialog(context);
    }

    public StepDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        setContentView(R.layout.z_dialog_step);

        // Outline providers exist only from API 21, so older devices keep square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.dialog_content).setOutlineProvider(new RoundOutlineProvider(
                    DeviceHelper.getInstance().dipToPixels(3)));
        }
    }

    @Override
    public void initViews() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vid = v.getId();
                if (vid == R.id.dialog_step_close) {
                    dismiss();
                } else if (vid == R.id.dialog_step_submit) {
                    // The dialog is dismissed before the callback runs.
                    dismiss();
                    if (callback != null) {
                        callback.onSubmit();
                    }
                }
            }
        };
        findViewById(R.id.dialog_step_submit).setOnClickListener(listener);
        findViewById(R.id.dialog_step_close).setOnClickListener(listener);
    }

    public StepDialog setMessage(String msg) {
        ((TextView) findViewById(R.id.dialog_step_content))
                .setText(DeviceHelper.getInstance().fromHtml(msg));
        return this;
    }

    public StepDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public StepDialog setDialogCanceledOnTouch(boolean canceledOnTouch) {
        setCanceledOnTouchOutside(canceledOnTouch);
        return this;
    }

    public StepDialog setCallback(StepDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    public static abstract class StepDialogCallback {
        public void onSubmit() {
        }
    }

    public StepDialog setSubmitText(String submitText) {
        // Non-empty text also sets the button width to 137 dp; empty text keeps the current label
        // and width.
        if (!TextUtils.isEmpty(submitText)) {
            TextView tView = ((TextView) findViewById(R.id.dialog_step_submit));
            tView.getLayoutParams().width = DeviceHelper.getInstance().dipToPixels(137);
            tView.setText(DeviceHelper.getInstance().fromHtml(submitText));
        }
        // The close button is revealed on every call, even with empty text.
        findViewById(R.id.dialog_step_close).setVisibility(View.VISIBLE);
        return this;
    }

    public StepDialog setTitleText(String titleText) {
        ((TextView) findViewById(R.id.dialog_step_title))
                .setText(DeviceHelper.getInstance().fromHtml(titleText));
        return this;
    }
}
