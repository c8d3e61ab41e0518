/*
 * Submits a payment request to the pay server on a background thread and reports one integer code,
 * along with the PayInfo, to a listener on the UI thread. requestPay signs the item name, price,
 * quantity, payment type, notify URL, custom data and key through PayHttpUtil, then POSTs them
 * form-encoded. On a successful JSON reply it stores the returned url and order id into the
 * PayInfo before publishing 1; a reply with success false publishes 3, and an empty, non-200 or
 * undecodable reply publishes 2. onProgressUpdate drops the code if the task was cancelled, and
 * otherwise calls the listener under the same lock that guarded the PayInfo update.
 */
package com.ixvevio.pay;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "rawtypes", "deprecation" })
public final class PayRequestTask extends AsyncTask
{
    // The base URL lookup matches the status query and is read once per instance.
    private final String requestPayUrl = System.getProperty("pay.server.url", "https://pay.store.example") + "/api/request-pay";
    private final String logTag = "PayTask";

    private PayInfo payInfo;
    private PayCredentials credentials;
    // Package-private and not set by the constructor; same-package code assigns it, and a null
    // listener silently drops the result.
    PayRequestListener listener;

    public PayRequestTask(PayInfo payInfo, PayCredentials credentials)
    {
        this.payInfo = payInfo;
        this.credentials = credentials;
    }

    private Void requestPay()
    {
        HttpClient client = PayHttpUtil.createHttpClient();
        HttpPost httpPost = new HttpPost();
        httpPost.setURI(URI.create(requestPayUrl));
        // The body is the signed query string itself, so the content type declares form encoding.
        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");

        String requestParam = null;

        try
        {
            if (credentials != null && payInfo != null)
            {
                HashMap<String, String> extraParam = new HashMap<String, String>();
                extraParam.put("name", payInfo.getName());
                extraParam.put("price", String.valueOf(payInfo.getPrice()));
                extraParam.put("quantity", String.valueOf(payInfo.getQuantity()));
                extraParam.put("payment_type", payInfo.getPay_Way() + "");
                extraParam.put("notify_url", payInfo.getNotifyUrl());
                // A null custom data is sent as an empty string, so its key still takes part in
                // the signed query.
                extraParam.put("custom_data", payInfo.getCustomData() == null ? "" : payInfo.getCustomData().toString());
                extraParam.put("key", credentials.pid);
                requestParam = PayHttpUtil.buildSignedQuery(extraParam, credentials.apiKey);
            }

            // The body holds only URL-encoded pairs and a hex signature, so it is plain ASCII
            // text.
            StringEntity entity = new StringEntity(requestParam);
            Log.d("paysdk", requestParam);
            httpPost.setEntity(entity);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        HttpResponse httpResponse = null;

        try
        {
            // Any network failure, timeouts included, leaves httpResponse null; there is no
            // separate timeout code here, so such a run ends as 2.
            httpResponse = client.execute(httpPost);
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (SocketTimeoutException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        InputStream inStream = null;
        BufferedReader buffReader = null;
        StringBuilder responseStrBuilder = new StringBuilder();

        if (httpResponse != null)
        {
            if (null != httpResponse.getStatusLine())
            {
                // Only a 200 reply is read; any other status leaves the builder empty.
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    try
                    {
                        inStream = httpResponse.getEntity().getContent();
                        buffReader = new BufferedReader(new InputStreamReader(inStream));
                        String inputLine = null;

                        while (((inputLine = buffReader.readLine()) != null))
                        {
                            responseStrBuilder.append(inputLine + '\n');
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                    }
                    catch (SocketTimeoutException e)
                    {
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        if (inStream != null)
                        {
                            try
                            {
                                inStream.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        if (buffReader != null)
                        {
                            try
                            {
                                buffReader.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        Log.d("devlog", "result " + responseStrBuilder.toString());

        // An empty builder covers a failed request, a non-200 status and an empty body alike, and
        // all of them are reported as 2.
        if (!TextUtils.isEmpty(responseStrBuilder.toString()))
        {
            boolean isJsonDecodeFailed = false;

            try
            {
                JSONObject resultJson = new JSONObject(responseStrBuilder.toString());
                boolean isOk = resultJson.getBoolean("success");

                if (isOk)
                {
                    JSONObject dataJson = resultJson.getJSONObject("data");
                    String url = dataJson.getString("url");
                    // Both fields are read before anything is stored, so if either is missing
                    // getString throws, 2 is published and the PayInfo stays untouched.
                    String orderId = dataJson.getString("order_id");

                    // The write takes the task's monitor, the same one onProgressUpdate takes
                    // before calling the listener, so the listener sees the new url and order id.
                    synchronized (this)
                    {
                        payInfo.setCallbackURL(url);
                        payInfo.setCallbackId(orderId);
                    }

                    publishProgress(new Integer[] { 1 });
                }
                else
                {
                    // The message is read but not used; because getString throws when msg is
                    // absent, a failure reply without msg publishes 2 rather than 3.
                    resultJson.getString("msg");
                    publishProgress(new Integer[] { 3 });
                }
            }
            catch (JSONException e)
            {
                isJsonDecodeFailed = true;
                e.printStackTrace();
            }

            if (isJsonDecodeFailed)
            {
                publishProgress(new Integer[] { 2 });
            }
        }
        else
        {
            publishProgress(new Integer[] { 2 });
        }

        return null;
    }

    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        // The cast works because publishProgress receives the Integer[] itself as its varargs
        // array.
        Integer[] status = (Integer[]) values;

        // A cancelled task reports nothing, even for a successful reply.
        if (!isCancelled())
        {
            if (status != null && status.length > 0)
            {
                // Only the first element counts; a null or empty array is ignored.
                int pStatus = status[0];

                synchronized (this)
                {
                    if (listener != null)
                    {
                        listener.onPayResult(pStatus, payInfo);
                    }
                }
            }
        }
        else
        {
            return;
        }

    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The params passed to execute are ignored; the request is built entirely from the
        // constructor arguments.
        return requestPay();
    }

    public interface PayRequestListener
    {
        void onPayResult(int payStatus, PayInfo payInfo);
    }
}
