/*
 * Sends HTTP POST requests on background threads and hands the response body to a callback.
 * startPost copies url, body and callback into a fresh instance and starts a thread on that
 * instance's runnable. The runnable calls sendPost, then OnSucess with a non-empty response or
 * OnError with the last recorded error message. errMsg is a static field shared by all requests,
 * written by sendPost on failure and cleared after it is reported.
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

public class PostRequest {
	/**
	 * 回调接口
	 */
	public interface RequestCallback{
		void OnSucess(String result);
		void OnError(String err);
	}

	private static PostRequest instance;
	protected PostRequest(){}
	/**
	 * Lazily creates one shared instance; startPost does not depend on its fields, since each
	 * request gets an instance of its own.
	 */
	public static PostRequest getInstance(){
		if(instance==null)
			instance = new PostRequest();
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
		PostRequest request = new PostRequest();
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
        	// false is always passed here, so the proxy branch of sendPost is not taken.
        	String result = sendPost(postUrl, postBody,false);

        	// An empty result covers both a failure and a response with no content, and both go to
        	// OnError.
        	if(result!=null && result.length()>0){
        		requestCallback.OnSucess(result);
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
		OutputStreamWriter writer = null;
		BufferedReader reader = null;
		try {
			URL obj = new URL(url);
			if (isUseProxy) {
				Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.valueOf(proxyPort)));
				connection = (HttpURLConnection) obj.openConnection(proxy);
			} else {
				connection = (HttpURLConnection) obj.openConnection();
			}
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

			connection.connect();

			OutputStream output = null;
			InputStream input = null;

			output = connection.getOutputStream();
			writer = new OutputStreamWriter(output, "UTF-8");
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
		} finally {
			try {
				if (writer != null)
					writer.close();
				if (reader != null)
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
