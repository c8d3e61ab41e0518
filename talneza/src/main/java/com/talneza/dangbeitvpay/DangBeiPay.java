/*
 * Turns an AIR call into a launch of PayActivity from the caller's activity, passing six string
 * arguments as intent extras.
 */
package com.talneza.dangbeitvpay;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class DangBeiPay implements FREFunction {

    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        try {
            Intent intent = new Intent(context.getActivity(), PayActivity.class);
            // Arguments are read by position as pid, order, name, price, desc and channel, and a
            // null one becomes an empty string; fewer than six arguments throws, so nothing is
            // launched.
            intent.putExtra("pid",args[0] != null?args[0].getAsString():"");
            intent.putExtra("order",args[1] != null?args[1].getAsString():"");
            intent.putExtra("name",args[2] != null?args[2].getAsString():"");
            intent.putExtra("price",args[3] != null?args[3].getAsString():"");
            intent.putExtra("desc",args[4] != null?args[4].getAsString():"");
            intent.putExtra("channel",args[5] != null?args[5].getAsString():"");
            context.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The caller always gets null back, and any failure is only printed.
        return null;
    }

}
