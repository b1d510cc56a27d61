/*
 * Shows a modal loading dialog with an HTML message. While touch cancel is off, the back key calls
 * the cancel listener instead of closing the dialog.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.galsavio.teach.R;

import app.client.core.base.BaseDialog;
import app.config.util.DeviceHelper;

public class LoadingDialog extends BaseDialog {
	/**
	 * Controls back-key handling in onKeyDown as well as outside-tap cancelling.
	 */
	public boolean canceledOnTouch = false;

	public LoadingDialog(Context context) {
		super(context);
		setContentView(R.layout.z_dialog_loading_layout);
		setCanceledOnTouchOutside(false);
		// Keeps the field and the window's outside-touch flag in agreement.
		setCanceledOnTouch(false);
	}

	@Override
	public void initViews() {
	}

	public void setDialogCancelable(boolean cancelable) {
		setCancelable(cancelable);
	}

	public void setCanceledOnTouch(boolean canceledOnTouch) {
		this.canceledOnTouch = canceledOnTouch;
		setCanceledOnTouchOutside(canceledOnTouch);
	}

	public void setMessage(String msg) {
		((TextView) findViewById(R.id.dialog_message)).setText(DeviceHelper.getInstance().fromHtml(msg));
	}

	public CancelListener cancelListener;

	public interface CancelListener {
		void onCancel();
	}

	public void setCancelListener(CancelListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void showWithMessage(String msg) {
		// Shows the dialog first, then replaces the message.
		super.show();
		((TextView) findViewById(R.id.dialog_message)).setText(DeviceHelper.getInstance().fromHtml(msg));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Not cancelable: report the back press to the listener instead of closing
			if (!canceledOnTouch) {
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
				return false;
			} else {
				// When touch cancel is on, the back key gets the default dialog handling.
				return super.onKeyDown(keyCode, event);
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
