/*
 * Handles sign-in and password reset by phone number, and checks for an app update at start.
 * onCreate starts a background version request whose response or failure comes back to mHandler as
 * message 4 or 0. It then either jumps to MainActivity if a user is already stored or shows the
 * login form. One form serves both modes, switched by showLogin, and login() reads the auth-code
 * row's visibility as the mode flag. mHandler also drives the auth-code countdown (message 1) and
 * the update download's progress (3) and completion (2), while the update popup's buttons route
 * back into onClick.
 */
package cn.selvivo.qcjs.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.selvivo.qcjs.Biz;
import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.GActivity;
import cn.selvivo.qcjs.R;
import cn.selvivo.qcjs.Urls;
import cn.selvivo.qcjs.bean.User;
import cn.selvivo.qcjs.utils.DownLoad;
import cn.selvivo.qcjs.utils.Env;
import cn.selvivo.qcjs.utils.StringUtil;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

import roboguice.inject.InjectView;

public class Login extends GActivity implements View.OnClickListener {

	@InjectView(R.id.btnGetAuthCode) private Button btnGetAuthCode;
	@InjectView(R.id.btnLogin) private Button btnLogin;
	@InjectView(R.id.tvFindPwd) private TextView tvFindPwd;
	@InjectView(R.id.etPhonenumber) private EditText etPhonenumber;
	@InjectView(R.id.etPwd) private EditText etPwd;
	@InjectView(R.id.etAuthCode) private EditText etAuthCode;
	private TextView dialog_aboutapp_banbenhao;
	private TextView dialog_aboutapp_ll_content;
	/**
	 * Holds this activity; the update popup's buttons cast it to View.OnClickListener, so their
	 * clicks reach onClick.
	 */
	private Context context;
	/**
	 * Relative download path taken from the version response, appended to Urls.SERVER when the
	 * upgrade button is pressed.
	 */
	private String url;
	/**
	 * Target APK path on external storage, shared by the download call and the verify-and-install
	 * step in mHandler case 2.
	 */
	private String filepath;
	/**
	 * Screen width in pixels; popups are sized to three quarters of it, e.g. 1080 gives 810.
	 */
	private int width;
	private View view_view;
	private TextView tvprogress;
	private ProgressBar progress;
	/**
	 * Form fields for the version request; getParams reads this field when Volley sends the
	 * request.
	 */
	private Map<String, String> map;
	/**
	 * Holds whichever popup is showing: first the update dialog, then the progress popup that
	 * replaces it, so dismiss calls in onClick and mHandler act on the current one.
	 */
	private PopupWindow hrPopupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		view_view = findViewById(R.id.view_view);
		Env.init(this);
		context = this;
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels;
		// The update check is issued before the stored-user test, so it runs whether or not this
		// screen stays open.
		connectNet(1, mHandler, Urls.SERVER + "/app/getAppVersion.shtml");
		// A stored user skips the form: this activity finishes and MainActivity starts.
		if (Config.getInstance(this).getUser() != null) {
			finish();
			startActivity(new Intent(this, MainActivity.class));
		} else {
			showLogin(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnGetAuthCode:
			getAuthCode();
			break;
		case R.id.btnLogin:
			login();
			break;
		case R.id.tvFindPwd:
			// A visible row means reset mode, so passing true flips back to login and false flips
			// into reset mode.
			showLogin(findViewById(R.id.llAuthCode).getVisibility() == View.VISIBLE);
			break;
		case R.id.dialog_aboutapp_but_quxiao:
			hrPopupWindow.dismiss();
			break;
		case R.id.dialog_aboutapp_but_shengji:
			hrPopupWindow.dismiss();
			// A visible pbDialog is hidden so it does not sit over the progress popup.
			if (pbDialog != null && pbDialog.isShowing())
				pbDialog.hide();
			View v = LayoutInflater.from(context).inflate(R.layout.dialogprogress, null);
			tvprogress = (TextView) v.findViewById(R.id.tvprogress);
			progress = (ProgressBar) v.findViewById(R.id.pb);
			hrPopupWindow = new PopupWindow(v, width * 3 / 4, LayoutParams.WRAP_CONTENT, true);
			hrPopupWindow.setTouchable(true);
			hrPopupWindow.showAtLocation(view_view, Gravity.CENTER, 0, 0);
			setActivityBackground();
			hrPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					closePopupWindow(hrPopupWindow);
				}
			});
			// The file is created up front if absent; a creation failure is only printed, and the
			// download is still started.
			filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/qszjupdate.apk";
			File file = new File(filepath);
			if (!file.exists())
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
			// mHandler is handed to the download; its case 3 shows progress from arg1 and its case
			// 2 verifies and installs the file.
			DownLoad.to(Urls.SERVER + url, filepath, mHandler);
			break;
		}
	}

	/**
	 * Validates the phone number, then requests a reset code and starts the button countdown at
	 * once, without waiting for the server reply.
	 */
	private void getAuthCode() {
		final String phone = etPhonenumber.getText().toString().trim();
		if (!StringUtil.isMobileNO(phone)) {
			etPhonenumber.selectAll();
			etPhonenumber.requestFocus();
			showDlg(R.string.err_input_phonenumber);
		} else {
			Hashtable<String, String> params = new Hashtable<String, String>();
			params.put("mobile", phone);
			params.put("authType", "find_login_password_by_mobile");
			Biz.sendAuthCode(this, new Biz.Listener() {

				@Override
				public void onSuccess(JSONObject json) {
					System.out.println(json);
				}

				@Override
				public void onError(String msg) {
				}
			}, params);

			countdown();
		}
	}

	/**
	 * Clears all three inputs on every switch. Login mode hides the auth-code row with INVISIBLE,
	 * which keeps its space in the layout, and reset mode reuses the password field for the new
	 * password.
	 */
	private void showLogin(boolean isLogin) {
		findViewById(R.id.llAuthCode).setVisibility(isLogin ? View.INVISIBLE : View.VISIBLE);
		etAuthCode.setText("");
		etPhonenumber.setText("");
		etPwd.setText("");
		if (isLogin) {
			btnLogin.setText(R.string.login);
			tvFindPwd.setText(R.string.forgotpwd);
			etPwd.setHint(R.string.hint_input_password);
		} else {
			// 获取验证码
			String str = getString(R.string.getauthcode);
			// The resource carries a format placeholder; an empty argument gives the plain label,
			// while countdown fills in a number in parentheses.
			str = String.format(str, "");
			btnGetAuthCode.setText(str);

			btnLogin.setText("确认");
			tvFindPwd.setText(R.string.login);
			etPwd.setHint(R.string.err_input_new_password);
		}
	}

	/**
	 * Checks the phone, then the password, then the auth code in reset mode, stopping at the first
	 * failure with focus moved to that field and a dialog shown. In login mode the request also
	 * carries the JPush registration ID.
	 */
	private void login() {
		final String phone = etPhonenumber.getText().toString().trim();
		if (!StringUtil.isMobileNO(phone)) {
			etPhonenumber.selectAll();
			etPhonenumber.requestFocus();
			showDlg(R.string.err_input_phonenumber);
		} else {
			final String pwd = etPwd.getText().toString().trim();
			if ("".equals(pwd)) {
				etPwd.requestFocus();
				showDlg(R.string.err_input_password);
			} else {
				if (findViewById(R.id.llAuthCode).getVisibility() == View.VISIBLE) {
					String authcode = etAuthCode.getText().toString().trim();
					if ("".equals(authcode)) {
						etAuthCode.requestFocus();
						showDlg(R.string.err_input_authcode);
					} else {
						resetPwd(phone, pwd, authcode);
					}
				} else {
					Hashtable<String, String> params = new Hashtable<String, String>();
					params.put("mobile", phone);
					params.put("password", pwd);
					// 获取设备的registrationId
					String jId = JPushInterface.getRegistrationID(this);
					params.put("registrationId", jId);
					Log.i("DDD", jId + "ccccccccccccccc");
					Biz.login(this, new Biz.Listener() {

						@Override
						public void onSuccess(JSONObject json) {
							login(json);
						}

						@Override
						public void onError(String msg) {
						}
					}, params);
				}
			}
		}
	}

	private void resetPwd(final String phone, final String pwd, String authcode) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("mobile", phone);
		params.put("password", pwd);
		// The same password fills both the new and the confirm field, since the form has only one
		// password input.
		params.put("verifypassword", pwd);
		params.put("authCode", authcode);
		params.put("userType", "technician");
		Biz.resetPwd(this, new Biz.Listener() {

			@Override
			public void onSuccess(JSONObject json) {
				etPhonenumber.setText("");
				etPwd.setText("");
				// On success the form returns to login mode, which clears the inputs again.
				showLogin(true);
			}

			@Override
			public void onError(String msg) {
			}
		}, params);
	}

	/**
	 * fastjson maps the whole response onto User; the token is read separately, with "" when
	 * absent.
	 */
	private void login(JSONObject json) {
		User user = JSON.parseObject(json.toString(), User.class);
		if (user != null) {
			String token = json.optString("token", "");
			Config conf = Config.getInstance(this);
			conf.setToken(token);
			// The largest long value is stored as the expiry, and the config is saved before
			// moving on to MainActivity.
			conf.setToken_expire(Long.MAX_VALUE);
			conf.setUser(user);
			conf.saveConfig();

			finish();
			startActivity(new Intent(this, MainActivity.class));
		} else {
			showDlg("登录遇到错误");
		}
	}

	/**
	 * Message code that mHandler maps back to countdown.
	 */
	private final int COUNTDOWN = 1;
	private final int RESTTIME = 5;
	private int rest = RESTTIME;

	/**
	 * Each call decrements rest. While rest is zero or more, it disables the button, shows the
	 * number and schedules itself again one second later through mHandler. Starting from 5 the
	 * button shows 4, 3, 2, 1, 0; the next call drops rest to -1, which re-enables the button,
	 * restores the plain label and resets rest to 5 for the next request.
	 */
	private void countdown() {
		rest--;
		if (rest < 0) {
			btnGetAuthCode.setEnabled(true);
			String str = getString(R.string.getauthcode);
			str = String.format(str, "");
			btnGetAuthCode.setText(str);
			rest = RESTTIME;
		} else {
			btnGetAuthCode.setEnabled(false);
			String str = getString(R.string.getauthcode);
			str = String.format(str, "(" + rest + ")");
			btnGetAuthCode.setText(str);
			mHandler.sendEmptyMessageDelayed(COUNTDOWN, 1000);
		}
	}

	/**
	 * Runs on the main thread and dispatches by msg.what: 0 shows a network-failure toast, 1 is a
	 * countdown tick, 2 means the download is done, 3 is download progress and 4 is the version
	 * response.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				break;
			case COUNTDOWN:
				countdown();
				break;
			case 2:
				hrPopupWindow.dismiss();
				// The downloaded archive must carry this app's package name and signing
				// certificates; otherwise it is deleted and the network-error toast is shown
				// instead of launching the installer.
				if (!isOwnPackageArchive(filepath)) {
					new File(filepath).delete();
					Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				}
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(filepath)), "application/vnd.android.package-archive");
				startActivity(intent);
				break;
			case 3:
				progress.setProgress(msg.arg1);
				tvprogress.setText(msg.arg1 + "");
				break;
			case 4:
				try {
					String result = (String) msg.obj;
					if (!TextUtils.isEmpty(result)) {
						JSONObject jsonObject = new JSONObject(result);
						Log.i("DDD", "result:" + result);
						// Only the response code "00000" is processed; any other code shows the
						// server's responseMsg as a toast.
						String responseCode = jsonObject.optString("responseCode", "");
						if ("00000".equals(responseCode)) {
							String versionNo = jsonObject.optString("versionNo");
							int updateType = jsonObject.optInt("updateType");
							PackageManager packageManager = getPackageManager();
							PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
							String versions = packInfo.versionName;
							url = jsonObject.optString("downloadURI");
							Log.i("DDD", "url:" + url);
							// Plain string comparison against the installed versionName, so any
							// difference opens the dialog, not only a higher number, e.g. "1.0.2"
							// versus "1.0.1".
							if (!(versions + "").equals(versionNo)) {
								LayoutInflater inflater = LayoutInflater.from(Login.this.context);
								View v = inflater.inflate(R.layout.dialog_aboutapp, null);
								dialog_aboutapp_banbenhao = (TextView) v.findViewById(R.id.dialog_aboutapp_banbenhao);
								dialog_aboutapp_ll_content = (TextView) v.findViewById(R.id.dialog_aboutapp_ll_content);
								Button dialog_aboutapp_but_shengji = (Button) v.findViewById(R.id.dialog_aboutapp_but_shengji);
								Button dialog_aboutapp_but_quxiao = (Button) v.findViewById(R.id.dialog_aboutapp_but_quxiao);
								// Type 1 hides the cancel button, leaving upgrade as the only
								// choice in the popup.
								if (updateType == 1) {// 1-强制更新
									dialog_aboutapp_but_quxiao.setVisibility(View.GONE);
								}
								dialog_aboutapp_but_shengji.setOnClickListener((View.OnClickListener) context);
								dialog_aboutapp_but_quxiao.setOnClickListener((View.OnClickListener) context);
								dialog_aboutapp_banbenhao.setText(versionNo);
								dialog_aboutapp_ll_content.setText(jsonObject.optString("description"));
								hrPopupWindow = new PopupWindow(v, width * 3 / 4, LayoutParams.WRAP_CONTENT, true);
								hrPopupWindow.setTouchable(true);
								hrPopupWindow.showAtLocation(view_view, Gravity.CENTER, 0, 0);
								setActivityBackground();
								hrPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
									@Override
									public void onDismiss() {
										closePopupWindow(hrPopupWindow);
									}
								});
							}
						} else {
							Toast.makeText(context, jsonObject.optString("responseMsg"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	/**
	 * Returns true only when the archive parses, has this app's package name and at least one
	 * signature, and its signature array equals the installed app's in content and order. Any
	 * exception yields false.
	 */
	private boolean isOwnPackageArchive(String path) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive.signatures == null || archive.signatures.length == 0 || installed.signatures == null) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs the request on a new thread with a fresh Volley queue. The response reaches mHandler as
	 * message 4 with the body in obj, and a failure arrives as empty message 0. The map field is
	 * replaced before the thread starts, and getParams returns it.
	 */
	public void connectNet(final int what, final Handler handler, final String url) {
		map = new HashMap<String, String>();
		map.put("channel", "at");
		map.put("appType", "at");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Volley delivers its callbacks on the main thread, so posting to the handler
					// is ordered with the UI. Either callback stops the queue's threads.
					final RequestQueue mQueue = Volley.newRequestQueue(context);
					StringRequest stringRequest = new StringRequest(Method.POST, url,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									mQueue.stop();
									Message msg = mHandler.obtainMessage();
									msg.obj = response;
									msg.what = 4;
									mHandler.sendMessage(msg);
								}
							}, new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									mQueue.stop();
									mHandler.obtainMessage();
									mHandler.sendEmptyMessage(0);
								}
							}) {
						protected Map<String, String> getParams() throws AuthFailureError {
							return map;
						};
					};
					mQueue.add(stringRequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

}
