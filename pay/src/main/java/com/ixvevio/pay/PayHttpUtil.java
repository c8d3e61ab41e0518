/*
 * Builds the HTTP client and the request signing shared by the two pay tasks. createHttpClient
 * makes a thread-safe Apache client whose https sockets come from PaySSLSocketFactory, and falls
 * back to a default client if that setup throws. buildSignedQuery turns a parameter map into a
 * sorted, URL-encoded query and appends a sign value that md5 computes from that query plus the
 * secret key.
 */
package com.ixvevio.pay;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class PayHttpUtil 
{

	public static HttpClient createHttpClient()
	{
		HttpClient httpClient = null;
		
		try
		{
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with nulls creates an empty key store, which only serves the superclass
            // constructor of PaySSLSocketFactory; its createSocket overrides use their own TLS
            // context.
            trustStore.load(null, null);

			PaySSLSocketFactory sslFactory = new PaySSLSocketFactory(trustStore);
            sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", sslFactory, 443));

            // The thread-safe connection manager lets one client be shared by several threads.
            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
            httpClient = new DefaultHttpClient(ccm, params);
			
		}
		catch (Exception e)
		{
			// Any failure during setup is swallowed and a client with default schemes is returned,
			// so the caller always gets a client.
			httpClient = new DefaultHttpClient();
		}

		return httpClient;
	}
	
	/**
	 * 将参数URL编码为key=value，按忽略大小写的顺序排序后以&连接，并在末尾追加用密钥计算的MD5签名sign
	 * 
	 * @param params 需要传送的参数
	 * @param secretkey 签名用的密钥
	 * @return 带sign字段的查询字符串；出错时返回已拼接的部分
	 */
	public static String buildSignedQuery(HashMap<String, String> params ,final String secretkey)
	{
        ArrayList<String> tmplst = new ArrayList<String>();
        StringBuffer buildString = new StringBuffer();
        
        try
        {
            for (Map.Entry<String, String> entry : params.entrySet())
            {
            	tmplst.add
                (
                    URLEncoder.encode(entry.getKey(),"UTF-8") + "="
                    + URLEncoder.encode(entry.getValue(),"UTF-8")
                );
            }
            
            // Whole key=value strings are compared ignoring case, so order_id=42 and key=p1 are
            // ordered as key=p1 then order_id=42.
            Collections.sort(tmplst, new Comparator<String>()
            {
                @Override
                public int compare(String entry1, String entry2)
                {
                    return entry1.compareToIgnoreCase(entry2);
                }
            });
            
            // Each pair is followed by an ampersand: for key=p1 and order_id=42 the buffer holds
            // key=p1&order_id=42& and the digest covers key=p1&order_id=42 followed by the secret.
            for (String string : tmplst)
            {
                buildString.append(string);
                buildString.append("&");
            }
            
            // With no parameters the buffer is empty and the whole query is sign= followed by the
            // digest of the secret key alone.
            if (TextUtils.isEmpty(buildString.toString()))
            {
                buildString.append("sign=" + PayHttpUtil.md5(buildString.toString(),secretkey));
            }
            else
            {
            	// 去掉末尾的&后再签名
            	buildString.append("sign=" + md5(buildString.substring(0, buildString.length() - 1),secretkey));
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        // After a caught exception the text appended so far is returned, which may lack the sign
        // parameter.
        return buildString.toString();
    }

    private static String md5(String datastring,String secretkey)
    {
        // The secret is appended to the data with no separator, and the UTF-8 bytes of the result
        // are hashed.
        String string = datastring + secretkey;
        StringBuffer md5 = new StringBuffer();
        
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes("UTF-8"));
            byte[] hash = md.digest();
            
            for (byte b : hash)
            {
                // Masking with 0xff and formatting with %02x prints each of the 16 digest bytes as
                // two lowercase hex digits, giving 32 characters.
                md5.append(String.format("%02x", b & 0xff));
            }
        }
        catch(Exception e)
        {
            // On failure a partial or empty string is returned, so the sign value can be empty
            // instead of an exception reaching the caller.
            e.printStackTrace();
        }
        
        return md5.toString();
    }
}
