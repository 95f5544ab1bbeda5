/*
 * Posts the shop id, the chosen goods-class ids, and the fragment's user id and login key as JSON,
 * then reports the outcome back to ShopDialogFragment. requestUpdate builds and sends the request
 * and turns failures into marker strings instead of exceptions. onPostExecute passes the reply to
 * handleResult. A marker, an empty reply, a code other than 1 or unreadable JSON each lead to
 * hideProgress and a toast, while code 1 leads to onGoodsClassUpdated.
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
 * 更新店铺商品类目的异步任务
 */
class UpdateGoodsClassTask extends CompatAsyncTask
{
    /**
     * The shop id is captured when the task is created, taken from the activity by the confirm
     * listener.
     */
    private final int shopId;
    private final String goodsClassIds;
    final ShopDialogFragment fragment;

    UpdateGoodsClassTask(ShopDialogFragment fragment, int shopId, String goodsClassIds)
    {
        this.fragment = fragment;
        this.shopId = shopId;
        this.goodsClassIds = goodsClassIds;
    }

    /**
     * Returns the server reply, or one of two marker strings: one for a failure while building the
     * JSON and one for an IOException while posting.
     */
    protected String requestUpdate(Void... params)
    {
        // 服务器返回信息
        String responseInfo;

        // 组织JSON请求体（更新类目）
        JSONObject reqJson = new JSONObject();
        try
        {
            reqJson.put("user_id",fragment.userId);
            reqJson.put("login_key",fragment.loginKey);
            reqJson.put("shop_id",shopId);
            reqJson.put("goods_class_ids",goodsClassIds);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            // This marker is recognised in handleResult and shown as a system error.
            return "com.pelnetia.tscerr_async_task_json";
        }

        // 通过Post请求连接网络服务器
        try
        {
            responseInfo = HttpHelper.postRequest("https://api.example/api/shop/updateGoodsClass",
                    reqJson.toString());
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // This marker is shown as the server-unavailable message.
            return "com.pelnetia.tscerr_async_task_web";
        }
        return responseInfo;
    }

    protected void handleResult(String responseInfo)
    {
        super.onPostExecute(responseInfo);

        // The markers are checked before the empty test and the JSON parse, because neither marker
        // is JSON.
        if (TextUtils.equals(responseInfo, "com.pelnetia.tscerr_async_task_json"))
        // 自定义JSON异常
        {
            fragment.hideProgress();
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_system);
        }

        else if (TextUtils.equals(responseInfo, "com.pelnetia.tscerr_async_task_web"))
        // 自定义连接服务器异常
        {
            fragment.hideProgress();
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_web_server_unavailable);
        }

        else if (TextUtils.isEmpty(responseInfo))
        // 返回信息空异常
        {
            fragment.hideProgress();
            AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_web_server_unavailable);
        }

        else
        {
            try
            {
                JSONObject resJson = new JSONObject(responseInfo);
                // getInt and getString throw JSONException when "code" or "msg" is missing or
                // mistyped, which sends the reply to the catch below.
                int responseCode = resJson.getInt("code");
                String responseMessage = resJson.getString("msg");

                // Example: {"code":1,"msg":"ok"} calls onGoodsClassUpdated("ok"), while
                // {"code":0,"msg":"denied"} toasts "denied" and leaves the dialog open.
                if (responseCode == 1)
                // 更新成功
                {
                    fragment.onGoodsClassUpdated(responseMessage);
                }
                else
                // 更新失败
                {
                    fragment.hideProgress();
                    AppUtils.showToast(fragment.shopSpaceActivity, responseMessage);
                }
            }
            catch (JSONException e)
            {
                // A reply that is not JSON is reported as the server being unavailable.
                e.printStackTrace();
                fragment.hideProgress();
                AppUtils.showToastById(fragment.shopSpaceActivity, R.string.err_web_server_unavailable);
            }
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
        // The cast holds because doInBackground only returns what requestUpdate returns, which is
        // a String.
        handleResult((String) result);
    }

}
