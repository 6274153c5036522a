/*
 * Turns a server JSON reply into a model object and sends it either to a subclass's success
 * callback or to a shared error path. onResponse parses the body into modelClass, then checks
 * "errorCode" through BaseInfo.isErrorCode. Error replies and transport failures both end in
 * handleInfo, which shows the server message. For code 6, handleInfo also sends the user back to
 * sign-in. Subclasses implement onItemLoaded and may override handleInfo, showMessage or
 * shouldShowError.
 */
package in.kaka.lib.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;

import in.kaka.lib.BaseApplication;
import in.kaka.lib.R;
import in.kaka.lib.account.UserManager;
import in.kaka.lib.utils.BrowserUtils;
import in.kaka.lib.utils.ToastUtils;
import in.kaka.lib.models.BaseInfo;

public abstract class BaseResponseListener<T extends BaseInfo> extends DefaultErrorListener implements Response.Listener<JSONObject> {
    /**
     * The model type the reply is parsed into. It is kept as a Class object because generic type
     * arguments are erased at run time.
     */
    public Class<T> modelClass;

    public BaseResponseListener(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onResponse(JSONObject object) {
        Logger.d("response = %s", (object == null ? " null " : object.toString()));

        if (object == null) {
            // A null body is treated as a failure with no error object. With shouldShowError true,
            // it gets the unknown-error toast from DefaultErrorListener, and then handleInfo runs
            // with code -1.
            onErrorResponse(null);
        } else {

            // The body is parsed before the error check, so a failing reply still becomes a T that
            // carries its error code and message into handleInfo.
            T info = JSONObject.parseObject(object.toString(), modelClass);

            if (isError(object)) {
                handleInfo(info);
            } else {
                onItemLoaded(info);
            }

            Logger.d("T class = %s , model = %s", modelClass.getSimpleName(), info);
        }
    }

    /**
     * A reply without an "errorCode" key counts as success. When the key is present,
     * BaseInfo.isErrorCode decides.
     */
    protected static boolean isError(JSONObject object) {
        if (object.containsKey("errorCode")) {
            Integer code = object.getInteger("errorCode");
            return BaseInfo.isErrorCode(code);
        }
        return false;
    }

    public void handleInfo(BaseInfo info) {
        Logger.d("BaseInfo = " + info);

        showMessage(info);
        // error code 6: the login is no longer valid
        if (info.getErrorCode() == 6) {
            if (!BaseApplication.getInstance().allowsGuest()) {
                ToastUtils.show(R.string.login_error_hint);
                BrowserUtils.closeAll();
                BaseApplication.getInstance().logout();
                BrowserUtils.openLogin();
            } else {
                if (UserManager.isLoggedIn()) {

                    ToastUtils.show(R.string.login_error_hint);
                    BrowserUtils.openLogin();

                }
                UserManager.clear();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        Logger.d("VolleyError = " + e);
        if (shouldShowError()) {
            super.onErrorResponse(e);
        }
        // Code -1 stands for a failure built locally from a VolleyError rather than sent by the
        // server. handleInfo runs even when shouldShowError returns false, so overrides and code-6
        // handling still see every failure.
        handleInfo(new BaseInfo(-1, e == null ? null : e.getMessage()));
    }

    protected void showMessage(BaseInfo info) {
        if (info != null && info.isShow()) {
            if (!TextUtils.isEmpty(info.getMessage())) {
                // Code 6 is skipped here because handleInfo shows its own login hint for it.
                if (info.getErrorCode() != 6) {
                    ToastUtils.show(info.getMessage());
                }
            }
        }
    }

    /**
     * Subclasses return false to drop only the generic error toast; handleInfo still runs.
     */
    protected boolean shouldShowError() {
        return true;
    }

    public abstract void onItemLoaded(T info);
}
