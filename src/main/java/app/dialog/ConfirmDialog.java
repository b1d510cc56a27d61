/*
 * Builds a centered confirm dialog with a title, scrollable content, an optional sub-content line,
 * and submit and cancel buttons. Each setter finds its view in the layout set by the constructor
 * and returns the dialog, so setters can be chained after create(). One listener in initViews
 * handles both buttons. It can dismiss the dialog first and then calls the matching callback
 * method. Because dismiss() also reports onDismiss, a tap with dismissOnClick set fires onDismiss
 * before onSubmit or onCancel. The callback field is read when an event happens, so it can be set
 * at any time before a tap.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.galsavio.teach.R;

import app.client.core.base.BaseDialog;
import app.config.util.DeviceHelper;

public class ConfirmDialog extends BaseDialog {
    /**
     * When true, which is the default, either button closes the dialog before its callback runs.
     * When false, the dialog stays open and the callback decides what happens.
     */
    public boolean dismissOnClick = true;

    public static ConfirmDialog create(Context context) {
        return new ConfirmDialog(context);
    }

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogAnimationStyle);
        // The layout is set here so the setters below can find their views right after
        // construction.
        setContentView(R.layout.z_dialog_quire_layout);
        DeviceHelper.getInstance().setDialogWidth(this);
    }

    @Override
    public void initViews() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch is by view id because one listener serves both buttons.
                int vid = v.getId();
                if (vid == R.id.tv_submit) {
                    if (dismissOnClick) {
                        // dismiss() reports onDismiss first, so a submit tap here produces
                        // onDismiss and then onSubmit.
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onSubmit();
                    }
                } else if (vid == R.id.tv_cancel) {
                    if (dismissOnClick) {
                        dismiss();
                    }
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            }
        };
        findViewById(R.id.tv_submit).setOnClickListener(listener);
        // Both buttons share the listener; any other view id that reached it would be ignored.
        findViewById(R.id.tv_cancel).setOnClickListener(listener);
        ((TextView) findViewById(R.id.tv_content)).setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void dismiss() {
        // The window is closed before the callback hears about it. Android's Dialog also ends a
        // back-key cancel in dismiss(), so onDismiss fires for that path too.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public TextView getContentTextView() {
        return (TextView) findViewById(R.id.tv_content);
    }

    public ConfirmDialog setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        TextView cancelView = (TextView) findViewById(R.id.tv_cancel);
        // Null or empty text switches to a single-button layout: the cancel button and its divider
        // are hidden, and submit switches to a different background drawable.
        if (TextUtils.isEmpty(text)) {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.btn_line).setVisibility(View.GONE);
            TextView submit = (TextView) findViewById(R.id.tv_submit);
            submit.setBackgroundResource(R.drawable.z_bt_save_btn_selector);
        } else {
            cancelView.setText(text);
        }
        return this;
    }

    public ConfirmDialog setCancelTextColor(int color) {
        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        if (cancel != null) {
            cancel.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setContentText(Spannable text) {
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        contentView.setText(text);
        // Visibility follows the text, so an empty spannable hides the content view.
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setContentHtml(String text) {
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        // Null or empty input skips parsing, leaves the previous text in place, and the next line
        // hides the view.
        if (!TextUtils.isEmpty(text)) {
            contentView.setText(Html.fromHtml(text));
        }
        contentView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public ConfirmDialog setContentTextColor(int color) {
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        if (contentView != null) {
            contentView.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setContentTextSize(int sizePx) {
        TextView content = (TextView) findViewById(R.id.tv_content);
        if (content != null) {
            // The size is taken as raw pixels, not sp, so a value of 42 means 42 px at any screen
            // density.
            content.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
        }
        return this;
    }

    public ConfirmDialog setContentTypeface(int typefaceValue) {
        TextView content = (TextView) findViewById(R.id.tv_content);
        if (content != null) {
            // The argument is a Typeface style constant such as Typeface.BOLD, applied to the
            // default font family.
            content.setTypeface(Typeface.defaultFromStyle(typefaceValue));
        }
        return this;
    }

    public ConfirmDialog setContentGravity(int contentGravity) {
        TextView content = (TextView) findViewById(R.id.tv_content);
        content.setGravity(contentGravity);
        return this;
    }

    public ConfirmDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public ConfirmDialog setDialogCanceledOnTouch(boolean canceledOnTouch) {
        setCanceledOnTouchOutside(canceledOnTouch);
        return this;
    }

    /**
     * Read by both the click handling and dismiss(); while it is null, those events are not
     * reported.
     */
    public ConfirmDialogCallback callback;

    public ConfirmDialog setCallback(ConfirmDialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The methods are empty so callers override only the ones they need; nothing in this class
     * calls onShow.
     */
    public abstract static class ConfirmDialogCallback {
        public void onSubmit() {
        }

        public void onDismiss() {
        }

        public void onCancel() {
        }

        public void onShow() {
        }
    }

    /**
     * Null or empty text hides the sub-content view; other text is parsed as HTML.
     */
    public ConfirmDialog setSubContentText(String text) {
        TextView subContentTextView = (TextView) findViewById(R.id.tv_sub_content);
        // Unlike setContentText and setContentHtml, this setter checks for null, so a layout
        // without the sub-content view does not crash here.
        if (subContentTextView != null) {
            subContentTextView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(text)) {
                subContentTextView.setText(Html.fromHtml(text));
            }
        }
        return this;
    }

    public ConfirmDialog setSubmitText(String text) {
        TextView submit = (TextView) findViewById(R.id.tv_submit);
        if (submit != null) {
            submit.setText(text);
        }
        return this;
    }

    public ConfirmDialog setSubmitTextColor(int color) {
        TextView submit = (TextView) findViewById(R.id.tv_submit);
        if (submit != null) {
            submit.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setTitleText(String text) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            title.setText(text);
        }
        return this;
    }

    public ConfirmDialog setTitleTextColor(int color) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            title.setTextColor(color);
        }
        return this;
    }

    public ConfirmDialog setTitleVisible(boolean visible) {
        TextView title = (TextView) findViewById(R.id.tv_title);
        if (title != null) {
            // GONE rather than INVISIBLE, so the title's space collapses.
            title.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }
}
