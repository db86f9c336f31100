/*
 * Wraps each server call in the same pattern: a static method builds an MAsyncTask with the
 * caller's Context, picks POST or GET or leaves the task's default, and runs it against one Urls
 * endpoint with the given parameters. Transport failures go to processError, which shows the
 * status in a dialog and forwards it to the Listener. Replies go to processJSON, which checks
 * responseCode and either passes the whole JSON to the Listener or shows the server's message. One
 * reply code instead clears the stored login through Config and opens the Login screen. With a
 * null Listener, results are dropped and server errors show no dialog.
 */
package cn.selvivo.qcjs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.selvivo.qcjs.activity.Login;
import cn.selvivo.qcjs.utils.IAsyncTask;
import cn.selvivo.qcjs.utils.MAsyncTask;

import java.util.Hashtable;

import org.json.JSONObject;

public class Biz {

	// 实现一个回调的接口
	public interface Listener {
		/**
		 * Called only when responseCode is "00000", with the complete reply object.
		 */
		void onSuccess(JSONObject json);

		/**
		 * Receives a transport status or an exception message; a reply carrying any other code is
		 * shown in a dialog and never reaches this method.
		 */
		void onError(String msg);
	}

	/**
	 * Sends params as a POST; the callback's isTimeout flag and error JSON are ignored, and only
	 * the status string reaches the Listener.
	 */
	public static void login(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).setPost(true).run(new IAsyncTask() {

			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}

		}, Urls.login, params);
	}

	public static void getWuliaoInfo(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).setPost(false).run(new IAsyncTask() {

			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}

		}, Urls.getWuliaoInfo, params);
	}

	public static void sendAuthCode(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).setPost(true).run(new IAsyncTask() {

			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}

		}, Urls.sendauthcode, params);
	}

	public static void resetPwd(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).setPost(true).run(new IAsyncTask() {

			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}

		}, Urls.resetpwd, params);
	}

	public static void orderlist(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		// Unlike the other calls, the task is built with a second argument of false; the callbacks
		// are the same.
		new MAsyncTask(context, false).setPost(false).run(new IAsyncTask() {

			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}

		}, Urls.orderList, params);
	}

	public static void updateWorkTime(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).setPost(true).run(new IAsyncTask() {
			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}
		}, Urls.updateWorkTime, params);
	}
	
	public static void updateStatus(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		// This method and the three below call no setPost, so they use whatever request method
		// MAsyncTask defaults to.
		new MAsyncTask(context).run(new IAsyncTask() {
			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}
		}, Urls.updateStatus, params);
	}
	
	public static void getReportTemplate(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).run(new IAsyncTask() {
			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}
		}, Urls.getReportTemplate, params);
	}
	
	public static void addUserCarReport(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).run(new IAsyncTask() {
			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}
		}, Urls.addUserCarReport, params);
	}
	public static void getTechnicianProfit(final Context context, final Listener listener,
			Hashtable<String, String> params) {
		new MAsyncTask(context).run(new IAsyncTask() {
			@Override
			public void onSuccess(JSONObject json) {
				processJSON(context, json, listener);
			}

			@Override
			public void onError(boolean isTimeout, String status, JSONObject json) {
				processError(context, listener, status);
			}
		}, Urls.getTechnicianProfit, params);
	}
	/**
	 * The dialog appears only when a listener is given, and that listener's onError is then called
	 * with the status.
	 */
	protected static void processError(Context context, Listener listener,
			String status) {
		if (listener != null) {
			new AlertDialog.Builder(context)
					.setTitle(null)
					.setMessage("遇见错误：" + status)
					.setPositiveButton(android.R.string.ok, null).create()
					.show();
			listener.onError(status);
		}
	}

	protected static void processJSON(final Context context, JSONObject json,
			Listener listener) {
		// success flips only for code "00000"; a missing responseCode reads as "" and so counts as
		// a failure.
		boolean success = false;
		try {
			String msg = "";
			String code = json.optString("responseCode", "");
			if ("00000".equals(code)) {
				success = true;
			} else {
				// Prefers the server's responseMsg; when that key is absent, the fallback text
				// carries the code itself.
				msg = json.optString("responseMsg", null);
				if (msg == null) {
					msg = "遇到了错误，代码为：" + code;
				}
				// Code "10024" needs a Context to start Login, so with a null context it falls
				// through to the normal error path. Otherwise the expiry becomes -1 and the user
				// null, which makes Config.tokenExpire report true, and the early return means the
				// Listener hears nothing.
				if ("10024".equals(code) && context != null) {
					// 关闭后 重新登录
					GApp.getInstance().closeall();
					Config conf = Config.getInstance(context);
					conf.setToken_expire(-1);
					conf.setUser(null);
					conf.saveConfig();
					context.startActivity(new Intent(context, Login.class));
					return;
				}
			}

			if (listener != null) {
				if (success) {
					listener.onSuccess(json);
				} else {
					// Inside a GActivity its own showDlg is used; any other Context gets an
					// equivalent AlertDialog built here.
					if (context instanceof GActivity) {
						((GActivity) context).showDlg(msg);
					} else {
						new AlertDialog.Builder(context).setTitle(null)
								.setMessage("" + msg)
								.setPositiveButton(android.R.string.ok, null)
								.create().show();
					}
				}
			}
		} catch (Exception ex) {
			// Reached when json is null or any step above throws; the Listener then gets onError
			// with the exception message, which may itself be null.
			Log.i("", ex.toString());
			new AlertDialog.Builder(context).setTitle(null)
					.setMessage("解析JSON出错！")
					.setPositiveButton(android.R.string.ok, null).create()
					.show();

			if (listener != null) {
				listener.onError(ex.getMessage());
			}
		}

	}

}
