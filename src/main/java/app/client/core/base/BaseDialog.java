package app.client.core.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Dialog without a title whose views are set up by initViews once the content view is in place.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // This must come before setContentView, or the feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract void initViews();

    @Override
    public void setContentView(int layoutResID) {
        // Only this overload runs initViews; content set by other setContentView overloads skips
        // it.
        super.setContentView(layoutResID);
        initViews();
    }
}
