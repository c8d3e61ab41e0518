/*
 * Passes the first two AIR arguments, app id and key, to XMXPayManager.init.
 */
package com.talneza.shafapay;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.ixvevio.pay.XMXPayManager;

public class ShaFaInit implements FREFunction{


    @Override
    public FREObject call(FREContext context, FREObject[] args) {
        // Bad or missing arguments throw; the catch only prints them and still returns null.
        try{
            String appid = args[0].getAsString();
            String appkey = args[1].getAsString();
            XMXPayManager.init(appid, appkey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
