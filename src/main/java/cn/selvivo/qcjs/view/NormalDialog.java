/*
 * Builder-style wrapper around a Dialog with no title bar and a transparent window background,
 * filled with the normal_dialog layout. Setters return this for chaining, and each changes text or
 * visibility in that layout. The text buttons (btn_left, btn_right) and image buttons
 * (btn_left_img, btn_right_img) exclude each other: setting one kind hides both of the other kind.
 * Until setPositiveButton replaces it, btn_right just dismisses. show() needs the context to be an
 * Activity.
 */
package cn.selvivo.qcjs.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvivo.qcjs.R;

public class NormalDialog {
	private Dialog dialog;
	private LinearLayout root;
	private LinearLayout dialog_container;
	private Context context;

	public NormalDialog(final Context context) {
		this.context = context;
		dialog = new Dialog(context);
		Window win = dialog.getWindow();
		// requestFeature has to run before setContentView; Android rejects window features
		// requested after content is added.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.setBackgroundDrawableResource(R.color.transparent);
		root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.normal_dialog, null);

		dialog_container = (LinearLayout) root.findViewById(R.id.dialog_container);
		dialog.setContentView(root);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The default right-button action, which dismisses the dialog; both setPositiveButton
		// overloads replace or hide it.
		root.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	public NormalDialog setTitle(String title) {
		// setTitle also shows title_line, but setNoTitle toggles only the title and leaves
		// title_line as it was.
		root.findViewById(R.id.title).setVisibility(View.VISIBLE);
		root.findViewById(R.id.title_line).setVisibility(View.VISIBLE);
		((TextView) root.findViewById(R.id.title)).setText(title);
		return this;
	}

	public NormalDialog setNoTitle(boolean isNoTitle) {
		root.findViewById(R.id.title).setVisibility(isNoTitle ? View.GONE : View.VISIBLE);
		return this;
	}

	public NormalDialog setMessage(String message) {
		((TextView) root.findViewById(R.id.message)).setText(message);
		return this;
	}

	/**
	 * Leaves a message-only box: all four buttons and both split lines are hidden, and the text is
	 * centred horizontally.
	 */
	public NormalDialog setToastOnly() {
		hiddenButton();
		hiddenImageButton();
		root.findViewById(R.id.dlg_split_line).setVisibility(View.GONE);
		root.findViewById(R.id.dlg_split_line_hor).setVisibility(View.GONE);
		((TextView) root.findViewById(R.id.message)).setGravity(Gravity.CENTER_HORIZONTAL);
		return this;
	}

	public NormalDialog setHtmlMessage(String message, int gravity) {
		((TextView) root.findViewById(R.id.message)).setText(
				Html.fromHtml(message));
		((TextView) root.findViewById(R.id.message)).setGravity(gravity);
		return this;
	}

	public NormalDialog setNegativeButtonTextColor(int color) {
		Button btn_left = (Button) root.findViewById(R.id.btn_left);
		btn_left.setTextColor(color);
		return this;
	}

	public NormalDialog setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
		hiddenImageButton();
		root.findViewById(R.id.btn_right).setVisibility(
				View.VISIBLE);
		((Button) root.findViewById(R.id.btn_right)).setText(text);
		// Replaces the default dismiss, so the button no longer closes the dialog itself; a null
		// listener makes it do nothing.
		root.findViewById(R.id.btn_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				}
			}
		});
		return this;
	}

	public NormalDialog setPositiveButton(final DialogInterface.OnClickListener listener) {
		hiddenButton();
		root.findViewById(R.id.btn_right_img).setVisibility(
				View.VISIBLE);
		root.findViewById(R.id.btn_right_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only this image button falls back to dismissing when the listener is null.
				if (listener != null) {
					listener.onClick(dialog, Dialog.BUTTON_POSITIVE);
				} else {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public NormalDialog setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
		hiddenImageButton();
		// Showing the negative button also shows dlg_split_line, which setToastOnly hides.
		root.findViewById(R.id.dlg_split_line).setVisibility(View.VISIBLE);
		root.findViewById(R.id.btn_left).setVisibility(
				View.VISIBLE);
		((Button) root.findViewById(R.id.btn_left)).setText(text);
		root.findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
				}
			}
		});
		return this;
	}

	public NormalDialog setNegativeButton(final DialogInterface.OnClickListener listener) {
		hiddenButton();
		root.findViewById(R.id.dlg_split_line).setVisibility(View.VISIBLE);
		root.findViewById(R.id.btn_left_img).setVisibility(
				View.VISIBLE);
		root.findViewById(R.id.btn_left_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null listener makes the left image button do nothing when tapped.
				if (listener != null) {
					listener.onClick(dialog, Dialog.BUTTON_NEGATIVE);
				}
			}
		});
		return this;
	}

	public void hiddenButton() {
		// Only VISIBLE views are changed, so a button set to INVISIBLE stays INVISIBLE.
		if (root.findViewById(R.id.btn_left).getVisibility() == View.VISIBLE) {
			root.findViewById(R.id.btn_left).setVisibility(View.GONE);
		}
		if (root.findViewById(R.id.btn_right).getVisibility() == View.VISIBLE) {
			root.findViewById(R.id.btn_right).setVisibility(View.GONE);
		}
	}

	public void hiddenImageButton() {
		if (root.findViewById(R.id.btn_left_img).getVisibility() == View.VISIBLE) {
			root.findViewById(R.id.btn_left_img).setVisibility(View.GONE);
		}
		if (root.findViewById(R.id.btn_right_img).getVisibility() == View.VISIBLE) {
			root.findViewById(R.id.btn_right_img).setVisibility(View.GONE);
		}
	}

	public NormalDialog setView(View view) {
		// Whatever dialog_container held is removed first, so only the given view remains.
		dialog_container.removeAllViews();
		dialog_container.addView(view);
		return this;
	}

	public NormalDialog show() {
		// The cast throws if the context is not an Activity; the dialog is not shown while that
		// Activity is finishing.
		if (context != null && !((Activity) context).isFinishing()) {
			dialog.show();
		}
		return this;
	}

	public NormalDialog dismiss() {
		dialog.dismiss();
		return this;
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public NormalDialog setIcon(int icon) {
		// The icon id is ignored; the method only returns this.
		return this;
	}

	public NormalDialog setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		// A null listener leaves any listener already set in place.
		if (onCancelListener != null) {
			if (dialog != null) {
				dialog.setOnCancelListener(onCancelListener);
			}
		}
		return this;
	}
}
