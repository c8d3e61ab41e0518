/*
 * Starts a one-item payment from AIR arguments and reports its result to AIR as status events.
 * call saves the activity and reads name, price and order number; onPay packs the order number
 * into the PayInfo custom JSON and has XMXPayManager pay with this object as callback.
 * OnStatusCallback dispatches pay_success with the callback order id, or pay_faile with an empty
 * string, through ShaFaExtension's static context, which must be set by then.
 */
package com.talneza.shafapay;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ixvevio.pay.PayInfo;
import com.ixvevio.pay.XMXPayManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ShaFaPay implements FREFunction,XMXPayManager.PayCallback{
    protected static final String TAG = "ShaFaPay";
    /**
     * Activity from the latest call; onPay passes it to XMXPayManager.getInstance.
     */
    private Activity mContext;
    protected static final String PAY_SUCCESS = "pay_success";
    protected static final String PAY_FAILE = "pay_faile";
    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            mContext = context.getActivity();
            String name = args[0].getAsString();
            double price = args[1].getAsDouble();
            String custom_order = args[2].getAsString();
            //调用call中传递的参数从上到下依次是支付的名字与描述，价格和自定义的订单号
            onPay(name,price,custom_order);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void onPay(String name, double price, String custom_order) {
        PayInfo payInfo = new PayInfo();
        JSONObject customData = new JSONObject();
        try {
            customData.put("custom_order", custom_order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        payInfo.setCustomData(customData);
        payInfo.setName(name);
        // Quantity is always one; the AIR side sends no count.
        payInfo.setQuantity(1);
        payInfo.setPrice(price);
        // The pay result arrives later through OnStatusCallback on this object.
        XMXPayManager.getInstance(mContext).pay(payInfo, this);

    }

    @Override
    public void OnStatusCallback(int status, PayInfo info) {
        // Time-out, request error, status error, unpaid, closed, and an order back with null info,
        // fall through to PAY_FAILE; an order back with info, and unknown statuses, send nothing.
        switch(status) {
        case XMXPayManager.STATUS_ERROR_OVER_TIME:
        case XMXPayManager.STATUS_ORDER_REQUEST_ERROR:
        case XMXPayManager.STATUS_ORDER_STATUS_ERROR:
        case XMXPayManager.STATUS_ORDER_STATUS_OPEN:
        case XMXPayManager.STATUS_ORDER_STATUS_CLOSE: {
            break;
        }
        case XMXPayManager.STATUS_ORDER_BACK: {
            if (info == null) {
                break;
            }
            return;
        }
        case XMXPayManager.STATUS_ORDER_STATUS_SUCCESS: {
            String orderIdString = info.getCallbackOrderID();
            // A null callback order id is sent as an empty string, so AIR always gets a string.
            ShaFaExtension.context.dispatchStatusEventAsync(PAY_SUCCESS, orderIdString == null ? "" : orderIdString);
            return;
        }
        default: {
            return;
        }
        }
        // statuses that fall out of the switch are reported as a failed payment
        ShaFaExtension.context.dispatchStatusEventAsync(PAY_FAILE, "");
    }
}
