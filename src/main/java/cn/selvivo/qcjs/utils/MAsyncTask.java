/*
 * Sends one HTTP request through Volley and reports the outcome to an IAsyncTask. When
 * showProgress is set, the constructors build an MProgress dialog whose cancel marks the task
 * cancelled and cancels requests by this object's tag. start checks connectivity, sets a device
 * header, adds channel and login values to the url, builds a POST or GET string request and adds
 * it to a new queue. The listeners write json, success and err, and every path ends in callback,
 * which reads those fields to choose onSuccess or onError.
 */
package cn.selvivo.qcjs.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import cn.selvivo.qcjs.Config;
import cn.selvivo.qcjs.view.MProgress;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class MAsyncTask {
    /**
     * Appending the construction time gives each instance its own cancel tag, unless two are built
     * in the same millisecond.
     */
    private String TAG = "VOLLEY TAG";
    private Context activity;
    private MProgress bp;
    private IAsyncTask task;
    /**
     * Result state written by the listeners and the dialog and read by callback: json is the
     * parsed body, success turns true once it parses, err is the failure text.
     */
    private JSONObject json = null;
    private boolean success = false;
    private boolean cancel = false;
    private String url = "";
    private boolean showProgress = true;
    private boolean post = false;
    private String err = "";
    private RequestQueue mQueue;

    /**
     * headers go on every request; params become the POST form body or the GET query. run replaces
     * params with the caller's table, and start swaps in an empty table only when it is null.
     */
    private Hashtable<String, String> headers = new Hashtable<String, String>();
    private Hashtable<String, String> params = new Hashtable<String, String>();

    public static final void sign(String url, Hashtable<String, String> params) {
    }

    public MAsyncTask(final Context activity, IAsyncTask task, String url) {
        this(activity, task, url, true, true);
    }


    public MAsyncTask(final Context activity, IAsyncTask task, String url, boolean showProgress, boolean post) {
        this(activity, task, url, showProgress, true, post);
    }

    /**
     * bp exists only when showProgress is true; touching outside never dismisses it, and
     * cancelable decides whether the back key cancels it.
     */
    public MAsyncTask(final Context activity, IAsyncTask task, String url, boolean showProgress, boolean cancelable, boolean post) {
        this.activity = activity;
        this.task = task;
        this.url = url;
        this.showProgress = showProgress;
        this.post = post;

        TAG += System.currentTimeMillis();

        if (showProgress) {
            bp = new MProgress(activity);
            bp.setCanceledOnTouchOutside(false);

            if (cancelable) {
                bp.setCancelable(true);
                bp.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // The cancelled request delivers nothing, so callback reports onError with
                        // cancel true here.
                        cancel = true;
                        if (mQueue != null) {
                            mQueue.cancelAll(TAG);
                        }
                        callback();
                    }
                });
            } else {
                bp.setCancelable(false);
            }
        }
    }

    /**
     * task and url stay null; a run overload must set the url before sending, since build reads
     * it.
     */
    public MAsyncTask(Context activity) {
        this(activity, null, null);
    }

    public MAsyncTask(Context activity, boolean showprogress) {
        this(activity, null, null, showprogress, true);
    }

    public MAsyncTask setPost(boolean post) {
        this.post = post;
        return this;
    }

    public void run(String url, Hashtable<String, String> params) {
        this.url = url;
        this.params = params;

        start();
    }

    public void run(IAsyncTask task, String url) {
        this.task = task;
        this.url = url;

        start();
    }

    public void run(IAsyncTask task, String url, Hashtable<String, String> params) {
        this.task = task;
        this.url = url;
        this.params = params;

        start();
    }

    public void start() {
        // Without a network, callback reports onError(false, err, json) at once; no dialog is
        // shown and no request is made.
        if (!NetworkUtil.isAvailable(activity)) {
            err = "网络异常，请联网后重试";

            callback();
        } else {
            if (showProgress) {
                bp.show();
            }

            if (activity != null) {
                try {
                    JSONObject json = new JSONObject();

                    // screen is density first here: density 2.0 on 1080x1920 gives
                    // "2.0,1080,1920", unlike the width-first order of Env.getUrlTail. If filling
                    // throws, the header is not set.
                    json.put("uid", Env.getDeviceID(activity));
                    json.put("version", Env.versionCode);
                    json.put("platform", 1);
                    json.put("screen", Env.density + "," + Env.screenWidth + "," + Env.screenHeight);
                    json.put("device", Env.deviceName);

                    if (headers == null) {
                        headers = new Hashtable<String, String>();
                    }

                    headers.put("device", json.toString());
                } catch (Exception e) {
                }
            }

            try {
                // Any exception from here on, such as a null url in build, is caught below and
                // reported through onError with its message.
                String url = build(this.url);

                if (params == null) {
                    params = new Hashtable<String, String>();
                }

                MAsyncTask.sign(url, params);

                this.debug(url, this.post, this.params);


                // Masks the token value: "token=abc&x=1" is logged as "token=***&x=1".
                Log.i("DDD", url.replaceAll("token=[^&]*", "token=***"));

                Request request = null;

                if (this.post) {
                    request = this.volleyPost(url, headers, params);
                } else {
                    request = this.volleyGet(url, headers, params);
                }

                // A new queue per start, kept in mQueue so the dialog's cancel and callback reach
                // it. The policy sets a 5000 ms timeout and zero retries, so one slow attempt goes
                // to the error listener.
                mQueue = Volley.newRequestQueue(activity);
                request.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                mQueue.add(request);

                request.setTag(this.TAG);
            } catch (Exception e) {
                err = "" + e.getLocalizedMessage();

                callback();
            }
        }
    }

    private String build(String url) {
        StringBuffer sb = new StringBuffer();

        sb.append(url);

        if (url.indexOf('&') <= -1) {
            if (url.indexOf('?') > -1) {
                sb.append('&');
            } else {
                sb.append('?');
            }
        }

        sb.append("&channel=at");

        if (activity != null) {
            Config conf = Config.getInstance(activity);
            // Login values are added only when conf.tokenExpire() is false and a user object
            // exists.
            if (!conf.tokenExpire()) {
                if (conf.getUser() != null) {
                    sb.append("&username=").append(conf.getUser().getUsername());
                    sb.append("&token=").append(conf.getToken());
                    sb.append("&technicianId=").append(conf.getUser().getId());
                }
            }
        }

        return sb.toString();
    }

    /**
     * POST请求
     *
     * @param url
     * @param headers
     * @param params
     * @return
     */
    private Request volleyPost(String url, final Hashtable<String, String> headers, final Hashtable<String, String> params) {
        // Volley sends what getParams returns as a form-encoded POST body; getHeaders returns the
        // table that holds the device header set in start.
        StringRequest request = new StringRequest(
                Request.Method.POST,
                url,

                // 响应
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A body that is not JSON leaves success false and err set to the parse
                        // message, so callback reports onError.
                        try {
                            json = new JSONObject(response);
                            success = json != null;
                        } catch (Exception e) {
                            err = e.getLocalizedMessage();
                        }

                        callback();
                    }
                },

                // 错误
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Connection failures, timeouts and HTTP error statuses all arrive here as
                        // a VolleyError.
                        err = error.toString();

                        callback();
                    }
                }
        ) {
            protected Map<String, String> getParams() throws AuthFailureError {
                // 传递参数
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                // 传递 HEADER 参数
                return headers;
            }
        };

        return request;
    }

    /**
     * GET请求
     *
     * @param url
     * @param headers
     * @param params
     * @return
     */
    private Request volleyGet(String url, final Hashtable<String, String> headers, final Hashtable<String, String> params) {
        StringBuffer sb = new StringBuffer(url);

        if (params != null) {
            // Uses '&' when '&' or '?' appears after the url's first character, else '?'. Each
            // pair is written as key=encoded value plus '&', in table order.
            if (url.indexOf("&") > 0 || url.indexOf("?") > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            Enumeration<String> keys = params.keys();

            try {
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    String value = URLEncoder.encode(params.get(key), "UTF-8");
                    sb.append(key).append("=").append(value).append("&");
                }
            } catch (Exception e) {
            }

            // Drops the last character: the '&' after the final pair, or the separator itself when
            // params is empty, so an empty table leaves the url unchanged.
            sb.delete(sb.length() - 1, sb.length());
        }

        StringRequest request = new StringRequest(
                Request.Method.GET,
                sb.toString(),

                // 响应
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            json = new JSONObject(response);
                            success = json != null;
                        } catch (Exception e) {
                            err = e.getLocalizedMessage();
                        }

                        callback();
                    }
                },

                // 错误
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        err = error.toString();

                        callback();
                    }
                }
        ) {
            public Map<String, String> getHeaders() throws AuthFailureError {
                // 传递 HEADER 参数
                return headers;
            }
        };

        return request;
    }

    private void debug(String url, boolean post, Hashtable<String, String> params) {
        {
            // Logs a curl-style line with the masked url and unencoded params, passwords and codes
            // masked. For POST the params go after -d.
            StringBuffer curl = new StringBuffer("curl ");

            try {
                JSONObject json = new JSONObject();

                json.put("did", Env.getDeviceID(this.activity));
                json.put("version", Env.versionCode);
                json.put("platform", 1);
                json.put("screen", Env.density + "," + Env.screenWidth + "," + Env.screenHeight);
                json.put("device", Env.deviceName);

                curl.append(" -H 'device:" + json.toString() + "' ");
            } catch (Exception e) {
            }

            curl.append("\"");
            curl.append(url.replaceAll("token=[^&]*", "token=***"));

            if (post) {
                curl.append("\" -d \"");
            } else if (curl.indexOf("&") > 0 || curl.indexOf("?") > 0) {
                curl.append("&");
            } else {
                curl.append("?");
            }

            boolean param = false;

            if (params != null) {
                param = true;
                Enumeration<String> keys = params.keys();

                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    // Keys containing password or authcode in any case, such as "userPassword",
                    // have their value logged as ***.
                    String value = key.toLowerCase().matches(".*(password|authcode).*") ? "***" : params.get(key);
                    curl.append(key).append("=").append(value).append("&");
                }
            }

            // param is true for any non-null table, so the last character, the '&' after the final
            // pair, is removed.
            if (param) {
                // 删除末尾的 "&"
                curl.delete(curl.length() - 1, curl.length());
            }

            curl.append("\"");
            curl.append("\n");

            Log.e("CURL", curl.toString());
        }
    }

    /**
     * 回调
     */
    protected void callback() {
        // The dialog is dismissed and the queue's threads stopped before the task is notified, so
        // the task can show its own UI.
        if (mQueue != null) {
            // stop ends the queue's threads; a later start builds a fresh queue.
            mQueue.stop();
        }
        if (this.showProgress) {
            if (bp != null && bp.isShowing()) {
                bp.dismiss();
            }
        }

        // cancel is checked first, so a cancelled task gets onError(true, null, json) even after a
        // success; otherwise success gives onSuccess and anything else onError(false, err, json).
        // With no task the outcome is dropped.
        if (task != null) {
            if(cancel){
                task.onError(true, null, json);
            } else if (success) {
                task.onSuccess(json);
            } else {
                task.onError(false, err, json);
            }
        }
    }
}
