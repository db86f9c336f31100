/*
 * Keeps the app's login and push settings in one process-wide instance, persisted as a single JSON
 * string in the private "CONFIG" preferences under the key "JSON". getInstance creates the
 * instance on first use and loads it. Setters change memory only, so callers must call saveConfig
 * to persist. tokenExpire combines user, token and expiry to decide whether a fresh login is
 * needed.
 */
package cn.selvivo.qcjs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.selvivo.qcjs.bean.User;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

// 系统配置
public class Config {
	public static Bundle bundle;

	public static int mUnderLineFromX = 0;
	
	private String channel = ""; // 通道号，由 AndroidManifest 里获取
	
	private String push_userid = "";
	private String push_channelid = "";
	private User user = null;
	private String token = "";
	private long token_expire = 0;

	private Context context;

	private static Config instance;

	private Config(Context context) {
		this.context = context;
	}

	/**
	 * Only the Context of the first call is kept; the argument of every later call is ignored.
	 */
	public static Config getInstance(Context context) {
		if (instance == null) {
			instance = new Config(context);
			instance.loadConfig();
		}
		return instance;
	}

	// 获取本地保存加载信息
	public void loadConfig() {
		try {
			SharedPreferences spf = context.getSharedPreferences("CONFIG",
					Context.MODE_PRIVATE);
			String ret = spf.getString("JSON", "{}");
			JSONObject json = new JSONObject(ret);
			push_userid = json.optString("push_userid", "");
			push_channelid = json.optString("push_channelid", "");
			// The user is stored under "cat"; a bad or absent value leaves user as it was without
			// stopping the rest of the load.
			try {
				user = JSON.parseObject(json.optString("cat", ""), User.class);
			} catch (Exception e) {
			}

			token = json.optString("token", "");
			// -1 when the key is absent, a value tokenExpire always treats as expired.
			token_expire = json.optLong("token_expire", -1);
		} catch (Exception e) {
		}

		try {
			ApplicationInfo appInfo = context
					.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			// Falls back to "portal" when the manifest has no channel metadata or reading it fails.
			channel = appInfo.metaData.getString("channel", "portal");
		} catch (Exception e) {
			channel = "portal";
		}
	}

	// 保存 系统配置信息
	public boolean saveConfig() {
		try {
			JSONObject json = new JSONObject();

			json.put("push_userid", push_userid);
			json.put("push_channelid", push_channelid);
			// With no user the "cat" key is left out, so the next load leaves user null.
			if (user != null) {
				json.put("cat", JSON.toJSONString(user));
			}

			json.put("token", token);
			json.put("token_expire", token_expire);

			SharedPreferences sp = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("JSON", json.toString());
			// Writes synchronously, but its result is not checked, so a true return only means no
			// exception was thrown.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public String getChannel() {
		return channel;
	}

	public String getPush_userid() {
		return push_userid;
	}

	public void setPush_userid(String push_userid) {
		this.push_userid = push_userid;
	}

	public String getPush_channelid() {
		return push_channelid;
	}

	public void setPush_channelid(String push_channelid) {
		this.push_channelid = push_channelid;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getToken_expire() {
		return token_expire;
	}

	public void setToken_expire(long token_expire) {
		this.token_expire = token_expire;
	}

	/**
	 * Expiry is compared with System.currentTimeMillis, so token_expire is an epoch time in
	 * milliseconds; -1 or 0 always makes this true.
	 */
	public boolean tokenExpire() {
		return (user == null || "".equals(token) || token_expire < System
				.currentTimeMillis());
	}

	public void clearToken() {
		// Emptying the token or zeroing the expiry would each alone make tokenExpire true; both
		// are saved at once.
		setToken("");
		setToken_expire(0);
		saveConfig();
	}

}
