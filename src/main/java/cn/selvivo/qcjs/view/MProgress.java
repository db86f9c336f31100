/*
 * Wraps a ProgressDialog whose content is replaced by an MLoadingView. Most methods forward
 * straight to that dialog. The constructor already shows the dialog, so show() matters only after
 * dismiss. setMessage writes to the loading view's text rather than to the dialog's own message.
 */
package cn.selvivo.qcjs.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import cn.selvivo.qcjs.R;

public class MProgress {
	private ProgressDialog pd;
	private Context context;
	private TextView title;

	public MProgress(Context context) {
		this.context = context;
		init();
	}

	public MProgress(Context context, int theme) {
		this.context = context;
		init();
	}

	private void init() {
		pd = new ProgressDialog(context);
		// Showing first makes the dialog build its default content; setContentView then replaces
		// it with the loading view.
		pd.show();
		MLoadingView ml = new MLoadingView(context);
		pd.setContentView(ml);
		// Kept so setMessage can update the loading view's text after construction.
		title = (TextView) ml.findViewById(R.id.txtTitleName);
	}

	public void setMessage(CharSequence message) {
		title.setText(message);
	}

	public void show() {
		pd.show();
	}

	public void setProgressStyle(int style) {
		pd.setProgressStyle(style);
	}

	public void setContentView(View view) {
		pd.setContentView(view);
	}

	public void setContentView(int layoutResID) {
		pd.setContentView(layoutResID);
	}

	public void setIndeterminate(boolean indeterminate) {
		pd.setIndeterminate(indeterminate);
	}

	public void setCancelable(boolean flag) {
		pd.setCancelable(flag);
	}

	public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		pd.setOnKeyListener(onKeyListener);
	}

	public void dismiss() {
		pd.dismiss();
	}

	public boolean isShowing() {
		return pd.isShowing();
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		pd.setOnCancelListener(onCancelListener);
	}

	public void cancel() {
		pd.cancel();
	}

	public void setTitle(CharSequence title) {
		pd.setTitle(title);
	}

	/**
	 * The returned dialog is already visible from construction. The title goes to the dialog, and
	 * the message goes to the loading view.
	 */
	public static MProgress show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {

		MProgress bp = new MProgress(context);
		bp.setTitle(title);
		bp.setMessage(message);
		bp.setIndeterminate(indeterminate);
		bp.setCancelable(cancelable);
		return bp;
	}

	public void setCanceledOnTouchOutside(boolean flag) {
		pd.setCanceledOnTouchOutside(flag);
	}

	public void setProgress(int progress) {
		pd.setProgress(progress);
	}

	public void setMax(int max) {
		pd.setMax(max);
	}

}
