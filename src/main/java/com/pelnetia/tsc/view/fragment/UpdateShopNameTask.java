/*
 * Posts the shop id (read from the activity), the new name, and the user id and login key as JSON,
 * then reports back to ShopSettingsDialog. Every failure in requestUpdate returns an empty string.
 * handleResult handles an empty reply, unreadable JSON or a code other than 1 with hideProgress
 * and a toast. Code 1 calls onNameUpdated with the server message and the name that was sent.
 */
package com.pelnetia.tsc.view.fragment;

import android.text.TextUtils;

import com.pelnetia.tsc.R;
import com.pelnetia.tsc.util.AppUtils;
import com.pelnetia.tsc.util.HttpHelper;
import com.pelnetia.tsc.view.other.CompatAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新店铺名称的异步任务
 */
class UpdateShopNameTask extends CompatAsyncTask
{
    /**
     * The trimmed, validated name from the confirm listener. On success it is shown in the
     * activity as is.
     */
    private final String newName;
    final ShopSettingsDialog fragment;

    UpdateShopNameTask(ShopSettingsDialog fragment, String newName)
    {
        this.fragment = fragment;
        this.newName = newName;
    }

    protected String requestUpdate(Void... params)
    {
        // 服务器返回信息
        String responseInfo;

        // 组织JSON请求体（更改名称）
        JSONObject reqJson = new JSONObject();
        try
        {
            reqJson.put("user_id",fragment.userId);
            reqJson.put("login_key",fragment.loginKey);
            // The shop id is read from the activity while the request is built, not when confirm
            // is tapped.
            reqJson.put("id",fragment.shopSpaceActivity.getShopId());
            reqJson.put("name",newName);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            fragment.hideProgress();
            AppUtils.showToastById(fragment.shopSpaceActivity,R.string.err_system);
            // An empty return sends handleResult into its empty-reply branch.
            return "";
        }

        // 通过Post请求连接网络服务器
        try
        {
            responseInfo = HttpHelper.postRequest("https://api.example/api/shop/updateName",
                    reqJson.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // An IOException also yields "", so it looks the same as an empty server reply.
            return "";
        }
        return responseInfo;
    }

    protected void handleResult(String responseInfo)
    {
        super.onPostExecute(responseInfo);

        // TextUtils.isEmpty also treats null as empty.
        if (!TextUtils.isEmpty(responseInfo))
        // 返回信息非空
        {
            try
            {
                JSONObject resJson = new JSONObject(responseInfo);
                int responseCode = resJson.getInt("code");
                String responseMessage = resJson.getString("msg");

                // Example: {"code":1,"msg":"saved"} calls onNameUpdated("saved", newName), while
                // {"code":2,"msg":"taken"} toasts "taken" and keeps the dialog open.
                if (responseCode == 1)
                // 更新成功
                {
                    fragment.onNameUpdated(responseMessage, newName);
                }
                else
                // 更新失败
                {
                    fragment.hideProgress();
                    AppUtils.showToast(fragment.shopSpaceActivity,responseMessage);
                }
            }
            catch (JSONException e)
            {
                // Unreadable JSON, or a missing "code" or "msg", ends here and is reported as the
                // server being unavailable.
                e.printStackTrace();
                fragment.hideProgress();
                AppUtils.showToastById(fragment.shopSpaceActivity,R.string.err_web_server_unavailable);
            }
        }
        else
        {
            fragment.hideProgress();
            AppUtils.showToastById(fragment.shopSpaceActivity,R.string.err_web_server_unavailable);
        }
    }

    @Override
    protected Object doInBackground(Object... params)
    {
        // Delegates to requestUpdate; the params carry no data.
        return requestUpdate((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The cast holds because the background result is always requestUpdate's String.
        handleResult((String) result);
    }

}
