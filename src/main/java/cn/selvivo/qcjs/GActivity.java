/*
 * Base activity for the app's screens: each instance registers itself with GApp on create and
 * removes itself on destroy, locks portrait with no title bar, and adds slide animations to every
 * startActivity and finish. It also gives subclasses helpers for dialogs, toasts, popup dimming
 * and a non-cancelable loading dialog, and Biz uses its showDlg to show server messages. The
 * inflater field is filled by RoboGuice through the index in AnnotationDatabaseImpl.
 */
package cn.selvivo.qcjs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.selvivo.qcjs.utils.Env;
import cn.selvivo.qcjs.utils.MAsyncTask;
import cn.selvivo.qcjs.view.NormalDialog;

import com.google.inject.Inject;

import java.text.DecimalFormat;

import roboguice.activity.RoboActivity;

public class GActivity extends RoboActivity {
	/**
	 * Keeps up to two decimals and drops trailing zeros, so 3.14159 gives "3.14" and 2.0 gives
	 * "2".
	 */
	public static final DecimalFormat df = new DecimalFormat("#.##");

	@Inject
	protected LayoutInflater mInflater;
	protected Handler mHandler = new Handler();
	public Dialog pbDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content is set, so subclasses have to call
		// super.onCreate before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Paired with the remove in onDestroy so GApp's list holds only live instances.
		GApp.getInstance().add(this);
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GApp.getInstance().remove(this);
	}

	public MAsyncTask getTask() {
		return new MAsyncTask( this );
	}

	
	public void setActivityBackground(){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the whole window to 40% opacity while a popup shows; closePopupWindow restores it
		// to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
	}
	
	public void closePopupWindow(PopupWindow popupWindow){
		// Opacity is restored only when the popup is showing, so passing a null or already
		// dismissed popup leaves the window dimmed.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	}
	
	// 系统默认的 finish() 没有左右跳转的动画
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	public void startActivity(Intent intent) {
		super.startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// Only the back button is handled; a subclass that overrides onClick must call super to
		// keep this behavior.
		case R.id.btnBack:
			finish();
			break;
		}
	}

	/**
	 * 触屏事件监听
	 */
	public boolean onTouchEvent(MotionEvent event) {
		try {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the keyboard on each touch-down the activity receives; when nothing has focus,
			// getCurrentFocus returns null and the resulting exception is swallowed.
			if (imm != null && event.getAction() == MotionEvent.ACTION_DOWN
					&& imm.isActive()) {
				imm.hideSoftInputFromWindow(this.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {
		}
		return super.onTouchEvent(event);
	}

	protected void closeSoftKeyboard() {
		Env.closeSoftKeyboard(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	protected View getRootView() {
		// First child of the content frame, which is the root of the layout passed to
		// setContentView.
		return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
	}

	protected Dialog createDialog(View v, int styleId) {
		Dialog dialog = new Dialog(this, styleId);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		// Anchors the dialog at the bottom-left corner and stretches the view to the screen width,
		// giving a full-width bottom panel.
		wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
		wl.x = 0;
		wl.y = 0;
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		v.setMinimumWidth(dm.widthPixels);
		dialog.onWindowAttributesChanged(wl);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Only the last of these calls counts: touching outside closes the dialog, and back
		// cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog

		dialog.setContentView(v);
		// The dialog is already showing when returned, so callers keep the reference only to
		// dismiss it later.
		dialog.show();
		return dialog;
	}

	public void showTost(String str) {
		Toast.makeText(this, str, Toast.LENGTH_LONG).show();
	}

	public void showDlg(int resid) {
		new AlertDialog.Builder(this).setTitle(null).setMessage(resid)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	public void showDlg(String str) {
		new AlertDialog.Builder(this).setTitle(null).setMessage("" + str)
				.setPositiveButton(android.R.string.ok, null).create().show();
	}

	public NormalDialog getDlg(int resid) {
		return new NormalDialog(this).setMessage(getString(resid));
	}

	public NormalDialog getDlg(String str) {
		return new NormalDialog(this).setMessage(str);
	}
	
	public void myDialog(Context context) {
		// Builds pbDialog without showing it; the caller must call show and later dismiss it,
		// since back cannot close it.
		pbDialog = new Dialog(context, R.style.progress); // 指定自定义样式
		View v = LayoutInflater.from(context).inflate(
				R.layout.progress_dialog, null);// 得到加载view
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
		ImageView loadingImage = (ImageView) v.findViewById(R.id.img);

		// 加载动画
		Animation loadingAnimation = 
				AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		// 使用ImageView显示动画
		loadingImage.startAnimation(loadingAnimation);
		pbDialog.setContentView(layout);// 设置布局
		pbDialog.setCancelable(false);// 对话框点击无效
	}

}
