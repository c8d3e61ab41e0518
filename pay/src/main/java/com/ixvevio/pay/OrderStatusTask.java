/*
 * Queries the pay server for one order's status on a background thread and hands a single integer
 * code to a listener on the UI thread. doInBackground calls queryStatus, which builds a signed GET
 * query from the order id and the credentials through PayHttpUtil and reads the body of a 200
 * response. It then picks one code: 5 after a socket timeout, the status field of data when
 * success is true, 3 when success is false or nothing was read, and 4 when the body is not the
 * expected JSON. Each run publishes exactly one code, which onProgressUpdate passes through
 * reportStatus to the listener.
 */
package com.ixvevio.pay;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "rawtypes" })
public final class OrderStatusTask extends AsyncTask
{
    // The base URL comes from the pay.server.url system property when it is set, read once per
    // task instance, with the path appended.
    private final String orderStatusUrl = System.getProperty("pay.server.url", "https://pay.store.example") + "/api/order-status";
    private PayInfo payInfo;
    private PayCredentials credentials;
    // Package-private and not set by the constructor, so same-package code must assign it before
    // the task publishes; with a null listener the published code goes nowhere.
    OrderStatusListener listener;

    public OrderStatusTask(PayInfo info, PayCredentials credentials)
    {
        payInfo = info;
        this.credentials = credentials;
    }

    // Runs on the worker thread and always returns null; its result reaches callers only through
    // publishProgress.
    private Void queryStatus()
    {
        HttpClient client = PayHttpUtil.createHttpClient();

        HttpGet httpGet = new HttpGet();
        StringBuilder urlBuilder = new StringBuilder(orderStatusUrl + "?");
        String urlParam = null;

        // The order id and key are signed with the API key, so the query ends in a sign parameter
        // computed over the sorted pairs.
        if (credentials != null && payInfo != null)
        {
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("order_id", payInfo.getCallbackOrderID());
            param.put("key", credentials.pid);
            urlParam = PayHttpUtil.buildSignedQuery(param, credentials.apiKey);
        }

        httpGet.setURI(URI.create(urlBuilder.append(urlParam).toString()));

        HttpResponse httpResponse = null;
        // Tracked separately because a timeout can happen while executing or while reading the
        // body, and in either case it takes priority over any text already read.
        boolean isSocketTimeOut = false;

        try
        {
            httpResponse = client.execute(httpGet);
        }
        catch (ClientProtocolException e)
        {
            e.printStackTrace();
        }
        catch (SocketTimeoutException e)
        {
            isSocketTimeOut = true;
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        StringBuilder responseStrBuilder = new StringBuilder();
        InputStream inStream = null;
        BufferedReader buffReader = null;

        // Only a 200 response is read; a failed execute or any other status leaves the builder
        // empty, which leads to code 3 below.
        if (httpResponse != null)
        {
            if (null != httpResponse.getStatusLine())
            {
                if (httpResponse.getStatusLine().getStatusCode() == 200)
                {
                    try
                    {
                        inStream = httpResponse.getEntity().getContent();
                        buffReader = new BufferedReader(new InputStreamReader(inStream));
                        String inputLine = null;

                        while (((inputLine = buffReader.readLine()) != null))
                        {
                            // Lines are joined again with newlines, which the JSON parser treats
                            // as whitespace.
                            responseStrBuilder.append(inputLine + '\n');
                        }
                    }
                    catch (IllegalStateException e)
                    {
                        e.printStackTrace();
                    }
                    catch (SocketTimeoutException e)
                    {
                        isSocketTimeOut = true;
                        e.printStackTrace();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                    finally
                    {
                        // Closing runs whether or not reading failed, so the content stream is
                        // released on every 200 path.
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

        // The timeout is checked first, so a partial body read before the timeout is ignored and 5
        // is published.
        if (isSocketTimeOut)
        {
            publishProgress(new Integer[] { 5 });
        }
        else if (!TextUtils.isEmpty(responseStrBuilder.toString()))
        {
            boolean isJsonDecodeFailed = false;

            try
            {
                JSONObject resultJson = new JSONObject(responseStrBuilder.toString());
                // getBoolean throws JSONException when success is missing or not a boolean, which
                // lands in the catch and yields 4.
                boolean isOk = resultJson.getBoolean("success");

                if (isOk)
                {
                    JSONObject dataJson = resultJson.getJSONObject("data");
                    // For a body {"success":true,"data":{"status":2}} the code 2 is published; the
                    // server's value is passed on without any range check.
                    int status = dataJson.getInt("status");
                    publishProgress(new Integer[] { status });
                }
                else
                {
                    publishProgress(new Integer[] { 3 });
                }
            }
            catch (JSONException e)
            {
                isJsonDecodeFailed = true;
                e.printStackTrace();
            }

            // Set only in the catch, and the exception always fires before any publishProgress in
            // the try, so each run still publishes once.
            if (isJsonDecodeFailed)
            {
                publishProgress(new Integer[] { 4 });
            }

        }
        else
        {
            publishProgress(new Integer[] { 3 });
        }

        return null;
    }

    // Only the first value is used; a null or empty array is ignored.
    private void reportStatus(Integer... values)
    {
        if (values != null && values.length > 0)
        {
            int status = values[0];

            if (listener != null)
            {
                listener.onStatus(status);
            }
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] values)
    {
        // The cast works because publishProgress receives the Integer[] itself as its varargs
        // array, an Integer[] already being an Object[].
        reportStatus((Integer[]) values);
    }

    @Override
    protected final Object doInBackground(Object[] params)
    {
        // The params passed to execute are ignored; everything the request needs comes from the
        // constructor.
        return queryStatus();
    }

    public interface OrderStatusListener
    {
        void onStatus(int status);
    }

}
