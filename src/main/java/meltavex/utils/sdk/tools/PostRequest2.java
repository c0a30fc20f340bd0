/*
 * Sends HTTP POST requests on background threads and unwraps a JSON reply envelope for the
 * callback. startPost copies url, body and callback into a fresh instance and starts a thread on
 * its runnable, which calls sendPost and parses the reply as an object with status, msg and data.
 * Status 1 leads to OnSucess with data's JSON text, or with msg when there is no data object. Any
 * other status, unparsable text or an empty response leads to OnError. errMsg is a static field
 * shared by all requests, set by sendPost on failure and cleared after it is reported.
 */
package meltavex.utils.sdk.tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PostRequest2 {
	/**
	 * 回调接口
	 */
	public interface RequestCallback{
		void OnSucess(String result);
		void OnError(String err);
	}

	private static PostRequest2 instance;
	protected PostRequest2(){}
	/**
	 * Lazily creates one shared instance; startPost does not depend on its fields, since each
	 * request gets an instance of its own.
	 */
	public static PostRequest2 getInstance(){
		if(instance==null)
			instance = new PostRequest2();
		return instance;
	}

	private String postUrl;
	private String postBody;
	private RequestCallback requestCallback;
	/**
	 * 提交一次post请求
	 * @param url
	 * @param postBody
	 * @param callback
	 */
	public void startPost(String url,String postBody,RequestCallback callback){

		// Each call fills the fields of its own instance, so overlapping calls keep url, body and
		// callback apart.
		PostRequest2 request = new PostRequest2();
		request.postUrl = url;
		request.postBody = postBody;
        request.requestCallback = callback;
        // Returns at once; the callback runs on the new thread, not on the caller's.
        new Thread(request.runnable).start();
    }

	/**
	 * 定义线程
	 */
	Runnable runnable = new Runnable() {
        @Override
        public void run() {
        	String result = sendPost(postUrl, postBody,false);

        	if(result!=null && result.length()>0){
        		try {
					JSONObject json = new JSONObject(result);
					// optInt yields 0 when status is missing or cannot be turned into a number, so
					// such replies count as errors.
					int status = json.optInt("status"); //1是成功，其他是错误
					String msg = json.optString("msg");
					// optJSONObject gives null when data is absent or not an object, so
					// {"status":1,"msg":"ok","data":[1]} passes "ok" to OnSucess.
					JSONObject data = json.optJSONObject("data");
		        	if(status==1)
		        		requestCallback.OnSucess(data!=null?data.toString():msg);
		        	else
		        		requestCallback.OnError(msg);

				} catch (JSONException e) {
					e.printStackTrace();
					// A response that is not a JSON object is reported with the parser's own
					// message.
					requestCallback.OnError(e.getMessage());
				}
        	}else{
        		requestCallback.OnError(errMsg);
        		errMsg = "";
        	}
        }
    };

	private static String errMsg;
	/**
	 * 直接发送一次post请求
	 * @param url
	 * @param body	post数据
	 * @param isUseProxy
	 * @return
	 */
    private static String sendPost(String url,String body,boolean isUseProxy) {
    	// Stays "" on any exception, which is how run tells a failure apart.
    	String ret = "";

		HttpURLConnection connection = null;
		OutputStreamWriter writer=null;
		BufferedReader reader = null;
		try {
			URL obj = new URL(url);
			if(isUseProxy){
				Proxy proxy = new Proxy(Proxy.Type.HTTP,
						new InetSocketAddress(proxyHost, Integer.valueOf(proxyPort)));
				connection = (HttpURLConnection) obj.openConnection(proxy);
			}else{
				connection = (HttpURLConnection) obj
						.openConnection();
			}
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent",
					"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			connection.connect();

			OutputStream output = null;
			InputStream input = null;

			output = connection.getOutputStream();
			writer=new OutputStreamWriter(output,"UTF-8");
			writer.write(body);
			writer.flush();

			// HttpURLConnection throws from getInputStream on error status codes, so those also
			// end up in errMsg.
			input = connection.getInputStream();
			reader = new BufferedReader(new InputStreamReader(input));
			ret = "";
			String line = "";
			// readLine drops line breaks, so a body "a\nb" comes back as "ab".
			while ((line = reader.readLine()) != null) {
				ret += line;
			}

		} catch (Exception e) {
			errMsg = e.getMessage();
		}finally{
			try {
				if(writer!=null)
					writer.close();
				if(reader!=null)
					reader.close();
			} catch (IOException e) {
				errMsg = e.getMessage();
			}
		}

		return ret;
	}

	static boolean proxySet = false;
	/**
	 * Host and port are read only by the proxy branch of sendPost.
	 */
	static String proxyHost = "127.0.0.1";
	static int proxyPort = 8087;
}
