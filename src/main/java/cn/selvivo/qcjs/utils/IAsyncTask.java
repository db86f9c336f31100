package cn.selvivo.qcjs.utils;

import org.json.JSONObject;

/**
 * 网络请求返回
 */
public interface IAsyncTask {

    /**
     * 请求成功返回
     *
     * @param json
     */
    void onSuccess(JSONObject json);

    /**
     * 请求失败
     *
     * @param cancel
     * @param e
     * @param json
     */
    void onError(boolean cancel, String e, JSONObject json);
}
