/*
 * Bridges the HTTP library's Callback to the app's ResListener for one request.
 * parseNetworkResponse reads the body as text, logs it and parses it with JsonUtil into the Type
 * given at construction; the library then hands that object to onResponse, which forwards it to
 * the listener's onSuccess. On failure onError picks a user-facing message and gives the listener
 * the exception first, then the message. The listener is optional; without it results are dropped
 * and errors are only logged.
 */
package com.garnoza.county.net.base;

import com.garnoza.county.base.BaseApplication;
import com.garnoza.county.common.log.StarLog;
import com.garnoza.county.home.mode.HomeModelImpl;
import com.garnoza.county.net.listener.ResListener;
import com.garnoza.county.util.AppUtils;
import com.garnoza.county.util.JsonUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ICallback<T> extends Callback<T> {
    /**
     * Target type for JsonUtil.parse; a Type rather than a Class, so parameterized response types
     * can be passed.
     */
    private Type cls;
    private final static String TAG = HomeModelImpl.class.getSimpleName();
    private ResListener resListener;

    public ICallback(Type cls) {
        this.cls = cls;
    }

    public ICallback(Type cls, ResListener resListener) {
        this.cls = cls;
        this.resListener = resListener;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body stream can be read only once, so the text is kept and reused for both logging
        // and parsing.
        String responseStr = response.body().string();
        StarLog.e(TAG, "responseStr=" + responseStr);
        StarLog.e(cls.toString(), "NetworkResponse=" + responseStr);
        T t = JsonUtil.parse(responseStr, cls);
        return t;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        StarLog.e(TAG, "responseStr_Exception=" + e.getMessage());
        String errorContent = "";
        // Checked first: with no network the offline message wins whatever the exception type.
        if (!AppUtils.isNetwork(BaseApplication.instance)) {
            errorContent = "请打开网络哦";
        } else {
            if (e == null) {
                errorContent = "未知异常";
            } else {
                e.printStackTrace();
                // Timeouts and failed connections share the timeout message; any other exception
                // gets the server-error message.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    errorContent = "请求超时";
                } else {
                    errorContent = "服务器异常";
                }
            }
        }

        if (resListener != null)
            resListener.error(e);

        if (resListener != null)
            resListener.errorContent(errorContent);
    }

    @Override
    public void onResponse(T t, int id) {
        if (resListener != null)
            resListener.onSuccess(t);
    }
}
