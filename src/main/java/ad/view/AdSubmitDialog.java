package ad.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galsavio.teach.R;
import com.galsavio.teach.start.entity.AppActivityConfig;

import app.client.core.base.BaseDialog;

/**
 * Base of the dialogs whose submit button leads to a counted ad view. clickCount counts the
 * finished queries.
 */
public abstract class AdSubmitDialog extends BaseDialog {

    public int maxCount;
    public int clickCount;

    public AdSubmitDialog(Context context) {
        super(context);
    }

    public AdSubmitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void initViews() {
        // BaseDialog.setContentView calls this, so subclasses find their views in bindViews only
        // once a layout id is set.
        bindViews();
    }

    public abstract void bindViews();

    public abstract AdSubmitDialog setSubmitText(String text);

    public void onQueryFinished() {
        clickCount++;
    }

    /**
     * The close button shows after the given seconds; 0 or less shows it at once.
     */
    public void setDisplayClose(double seconds) {
        // Every subclass layout must hold btn_close. The delay is in seconds, for example 1.5
        // waits 1500 ms.
        final View close = findViewById(R.id.btn_close);
        if (seconds <= 0) {
            close.setVisibility(View.VISIBLE);
            return;
        }
        close.setVisibility(View.GONE);
        // The runnable is posted to the main looper, so the view changes on the UI thread
        // whichever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                close.setVisibility(View.VISIBLE);
            }
        }, (long) (seconds * 1000));
    }

    /**
     * Puts the activity's button text on the submit button.
     */
    public void showActivityConfig(AppActivityConfig config) {
        // A null config keeps the current submit text.
        if (config != null) {
            setSubmitText(config.getSubmit_text());
        }
    }
}
