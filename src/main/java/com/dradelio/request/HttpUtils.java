/*
 * Performs blocking HTTP GET and POST calls through Apache HttpClient, each on a fresh client from
 * newClient with the timeouts in NetConstants. httpGet appends the parameters to the URL as a
 * query string and returns the raw body. httpPost sends them as a UTF-8 form and unwraps an
 * encrypted respData field using ApiUrls.appSecret. Both abort the request in finally, so the
 * connection is released whichever path returns.
 */
package com.dradelio.request;

import android.text.TextUtils;

import com.dradelio.config.ApiUrls;
import com.dradelio.utils.JsonUtils;
import com.dradelio.utils.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	

	/**
	 * SneakyThrows lets the checked exception from URLEncoder.encode escape without a throws
	 * clause.
	 */
	@SneakyThrows
	public static String httpGet(String url,Map<String, Object> params) {
		 
		  if (params != null) {
	            Iterator<String> keys = params.keySet().iterator();
	            String key;
	            // Only values are URL-encoded; keys go in as they are, and a null value becomes
	            // the text null through String.valueOf.
	            if (url.contains("?")) {
	                // 需要连到？之后
	                while (keys.hasNext()) {
	                    key = keys.next();
	                    url = url + "&" + key + "=" + URLEncoder.encode(String.valueOf(params.get(key)), "utf-8");
	                }
	            } else {
	                // 直接追加
	                int i = 0;
	                while (keys.hasNext()) {
	                    key = keys.next();
	                    String value = URLEncoder.encode(String.valueOf(params.get(key)), "utf-8");
	                    if (i == 0) {
	                        url = url + "?" + key + "=" + value;
	                    } else {
	                        url = url + "&" + key + "=" + value;
	                    }
	                    i++;
	                }
	            }
	        }
	        HttpGet httpGet = new HttpGet(url);
	        
	        try {
	            HttpResponse response = newClient().execute(httpGet);
	            // A status other than 200, or an exception, ends at the null return below; a 200
	            // without an entity also returns null.
	            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	                HttpEntity entity = response.getEntity();
	                String json = null;
	                if (entity != null) {
	                    json = EntityUtils.toString(entity);
	                }
	                return json;
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        } finally {
	            httpGet.abort();
	        }
	        return null;
	}
	
	public static HttpClient newClient(){
        HttpClient client = new DefaultHttpClient();
        // Both timeouts are in milliseconds, 60000 each as NetConstants sets them.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,NetConstants.CONNECT_TIMEOUT);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, NetConstants.READ_TIMEOUT);
        return client;
    }

	@SneakyThrows
	public static String httpPost(String url, Map<String, Object> params) {

		HttpPost post = new HttpPost(url);

		if (params != null) {
			List<ParamPair> plist = new ArrayList<ParamPair>();
			for (String key : params.keySet()) {
				Object value = params.get(key);
				plist.add(new ParamPair(key, value));
			}
			post.setEntity(new UrlEncodedFormEntity(plist, HTTP.UTF_8));
		}

		try {
			HttpResponse response = newClient().execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String jsonData = null;
				HttpEntity entity = response.getEntity();
				if (entity != null) {
					jsonData = new String(EntityUtils.toByteArray(entity), "utf-8");

					Logger.log("密文："+jsonData);

					// An empty body maps to ERROR_RESPONSE; otherwise the body must parse as a
					// JSON object, or the exception path returns ERROR_RESPONSE.
					if(!TextUtils.isEmpty(jsonData)){
						Map dataMap = JsonUtils.fromJson(jsonData, Map.class);

						// When respData is present the decrypted plaintext is returned; when it is
						// absent the body is returned undecrypted.
						if(dataMap.get("respData")!=null){
							jsonData = DesEncryptor.decrypt((String) dataMap.get("respData"), ApiUrls.appSecret);
						}
					}else{
						return NetConstants.ERROR_RESPONSE;
					}

					
				}

				return jsonData;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return NetConstants.ERROR_RESPONSE;
		} finally {
			post.abort();
		}

		return NetConstants.ERROR_RESPONSE;
	}

}
