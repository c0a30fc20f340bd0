/*
 * Sends HTTP GET and POST requests to the configured request base URL, and downloads URLs into
 * files, byte arrays or caller-supplied streams. Every sendGet and sendPost overload goes through
 * send. Send builds the URL, opens a connection through getHttpURLConnection and writes any POST
 * body. It then hands the connection to makeContent, which reads the whole body and connection
 * metadata into a response object before send's finally block disconnects it. The download helpers
 * share getHttpURLConnection's 20-second timeouts and copy the body in fixed-size chunks. The two
 * app downloaders also report progress, check for cancellation on each chunk and delete the target
 * file on failure.
 */
package com.obtatec.gsp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.obtatec.gsp.GnException;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.gsp.dialog.GnDownloadDialog;
import com.obtatec.gsp.result.GnResultCode;
import com.obtatec.gsp.service.account.sdk.listener.IGnDownloadListener;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * HTTP请求的工具类
 * 
 */
public class GnHttpRequester {
	/*
	 * 默认的response字符集
	 */
	private String defaultContentEncoding;

	public GnHttpRequester() {
		// The response encoding falls back to the platform default charset name until
		// setDefaultContentEncoding replaces it.
		this.defaultContentEncoding = Charset.defaultCharset().name();
	}

	/**
	 * 发送GET请求
	 * 
	 * @param context 
	 *            上下文
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendGet(Context context) throws IOException {
		return this.send(context, "GET", null, null);
	}

	/**
	 * 发送GET请求
	 * 
	 * @param context 
	 *            上下文
	 * @param params 
	 *            参数集合
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendGet(Context context, Map<String, String> params) throws IOException {
		return this.send(context, "GET", params, null);
	}

	/**
	 * 发送GET请求
	 * 
	 * @param context 
	 *            上下文
	 * @param params 
	 *            参数集合
	 * @param propertys 
	 *            请求属性
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendGet(Context context, Map<String, String> params, Map<String, String> propertys)
			throws IOException {
		return this.send(context, "GET", params, propertys);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param context 
	 *            上下文
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendPost(Context context) throws IOException {
		return this.send(context, "POST", null, null);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param context 
	 *            上下文
	 * @param params 
	 *            参数集合
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendPost(Context context, Map<String, String> params) throws IOException {
		return this.send(context, "POST", params, null);
	}

	/**
	 * 发送POST请求
	 * 
	 * @param context 
	 *            上下文
	 * @param params 
	 *            参数集合
	 * @param propertys 
	 *            请求属性
	 * @return 响应对象
	 * @throws IOException
	 */
	public GnHttpRespons sendPost(Context context, Map<String, String> params, Map<String, String> propertys)
			throws IOException {
		return this.send(context, "POST", params, propertys);
	}

	/**
	 * 发送HTTP请求
	 * 
	 * @param context
	 * @return 响应对象
	 * @throws IOException
	 */
	private GnHttpRespons send(Context context, String method, Map<String, String> parameters,
			Map<String, String> propertys) throws IOException {
		// 检查网络连接
		if (!GnCommonUtil.isConnnected(context)) {
			// The connectivity check runs before any URL work, so an offline device fails at once
			// with the result text as the IOException message.
			throw new IOException(GnResultCode.getResult(GnResultCode.NOT_CONNECTION));
		}

		HttpURLConnection urlConnection = null;
		String urlString = null;
		// The taskTag value becomes the last path segment and is also sent with the other
		// parameters; with null parameters the segment is empty, so the URL ends in a bare slash.
		String taskTag = parameters == null ? "" : parameters.get("taskTag");
		if (GnCommonConfig.sRequestUrl.endsWith("/")) {
			urlString = GnCommonConfig.sRequestUrl + taskTag;
		} else {
			urlString = GnCommonConfig.sRequestUrl + "/" + taskTag;
		}
		try {
			// For GET, every entry becomes part of the query string: the first key gets ?, later
			// keys get &, and values are URL-encoded as UTF-8, so {a=x y} becomes ?a=x+y, in the
			// map's iteration order.
			if (method.equalsIgnoreCase("GET") && parameters != null) {
				StringBuffer param = new StringBuffer();
				int i = 0;
				for (String key : parameters.keySet()) {
					if (i == 0)
						param.append("?");
					else
						param.append("&");
					param.append(key).append("=").append(encodeParam(parameters.get(key)));
					i++;
				}
				urlString += param;
			}
			urlConnection = getHttpURLConnection(urlString);
			urlConnection.setRequestMethod(method);
			urlConnection.setRequestProperty("Charset", "UTF-8");
			// Output is enabled only for POST, since only POST writes a body below.
			urlConnection.setDoOutput(method.equalsIgnoreCase("POST"));
			urlConnection.setDoInput(true);
			urlConnection.setUseCaches(false);
			// Caller properties are added after the defaults, and addRequestProperty adds a value
			// alongside, rather than replacing, an existing header of the same name such as
			// Charset.
			if (propertys != null)
				for (String key : propertys.keySet()) {
					urlConnection.addRequestProperty(key, propertys.get(key));
				}
			// The POST body is key=value pairs, each preceded by &, for example &a=1&b=2, turned
			// into bytes with the platform default charset.
			if (method.equalsIgnoreCase("POST") && parameters != null) {
				StringBuffer param = new StringBuffer();
				for (String key : parameters.keySet()) {
					param.append("&");
					param.append(key).append("=").append(encodeParam(parameters.get(key)));
				}
				urlConnection.getOutputStream().write(param.toString().getBytes());
				urlConnection.getOutputStream().flush();
				urlConnection.getOutputStream().close();
			}

			// makeContent must read the entire body here, because the finally block disconnects
			// the connection as soon as this returns.
			return this.makeContent(urlString, urlConnection);
		} finally {
			if (urlConnection != null)
				GnCommonUtil.disconnectHttpURLConnection(urlConnection);
		}
	}

	/**
	 * Null values are passed through as null instead of being encoded.
	 */
	private static String encodeParam(String value) throws IOException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * Shared by every request and download here: it opens the URL and sets 20000 ms connect and
	 * read timeouts, and openConnection does not yet connect.
	 */
	static HttpURLConnection getHttpURLConnection(String url) throws IOException {
		URL urltemp = new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) urltemp.openConnection();
		urlConnection.setConnectTimeout(20000);
		urlConnection.setReadTimeout(20000);
		return urlConnection;
	}

	/**
	 * 得到响应对象
	 * 
	 * @param urlConnection
	 * @return 响应对象
	 * @throws IOException
	 */
	private GnHttpRespons makeContent(String urlString, HttpURLConnection urlConnection) throws IOException {
		GnHttpRespons httpResponser = new GnHttpRespons();
		long startTime = System.currentTimeMillis();
		GnLogUtil.d("-----开始请求url，" + startTime);
		// getInputStream sends the request and throws IOException for HTTP error statuses, so
		// error responses never fill the fields below.
		InputStream in = urlConnection.getInputStream();
		// Lines are decoded with the platform default charset, whatever the response headers say.
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in), 10 * 1024);
		httpResponser.contentCollection = new Vector<String>();
		StringBuffer temp = new StringBuffer();
		String line = bufferedReader.readLine();
		// Each line is kept in contentCollection without its terminator and joined into content
		// with CRLF, so a body "a\nb" gives content "a\r\nb\r\n".
		while (line != null) {
			httpResponser.contentCollection.add(line);
			temp.append(line).append("\r\n");
			line = bufferedReader.readLine();
		}
		bufferedReader.close();

		// The Content-Encoding header is only stored; when it is absent, defaultContentEncoding is
		// stored instead.
		String ecod = urlConnection.getContentEncoding();
		if (ecod == null)
			ecod = this.defaultContentEncoding;

		httpResponser.urlString = urlString;

		// These parts come from the connection's URL, which is urlString including any GET query.
		httpResponser.defaultPort = urlConnection.getURL().getDefaultPort();
		httpResponser.file = urlConnection.getURL().getFile();
		httpResponser.host = urlConnection.getURL().getHost();
		httpResponser.path = urlConnection.getURL().getPath();
		httpResponser.port = urlConnection.getURL().getPort();
		httpResponser.protocol = urlConnection.getURL().getProtocol();
		httpResponser.query = urlConnection.getURL().getQuery();
		httpResponser.ref = urlConnection.getURL().getRef();
		httpResponser.userInfo = urlConnection.getURL().getUserInfo();

		httpResponser.content = temp.toString();
		httpResponser.contentEncoding = ecod;
		// Status and headers are read after the body, once getInputStream has already completed
		// the request.
		httpResponser.code = urlConnection.getResponseCode();
		httpResponser.message = urlConnection.getResponseMessage();
		httpResponser.contentType = urlConnection.getContentType();
		httpResponser.method = urlConnection.getRequestMethod();
		httpResponser.connectTimeout = urlConnection.getConnectTimeout();
		httpResponser.readTimeout = urlConnection.getReadTimeout();

		GnLogUtil.d("-----完成请求url，" + (System.currentTimeMillis() - startTime));
		return httpResponser;
	}

	/**
	 * 获取默认的response contentEncoding字符集
	 * 
	 * @return the defaultContentEncoding
	 */
	public String getDefaultContentEncoding() {
		return this.defaultContentEncoding;
	}

	/**
	 * 设置默认的response contentEncoding字符集
	 * 
	 * @param defaultContentEncoding
	 *            the defaultContentEncoding to set
	 */
	public void setDefaultContentEncoding(String defaultContentEncoding) {
		this.defaultContentEncoding = defaultContentEncoding;
	}

	public static void main(String[] args) {
		try {
			// Sends a GET with no parameters and prints parts of the response; any failure goes to
			// printStackTrace.
			GnHttpRequester http = new GnHttpRequester();
			GnHttpRespons hr = http.sendGet(null);
			System.out.println(hr.getUrlString());

			System.out.println(hr.getProtocol());
			System.out.println(hr.getHost());
			System.out.println(hr.getPort());

			System.out.println(hr.getContentEncoding());
			System.out.println(hr.getMethod());
			System.out.println(hr.getContent());
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
		}
	}

	/**
	 * 根据url下载文件，保存到filePath所指的路径下
	 * 
	 * @param url
	 * @param filePath
	 * @return
	 */

	public static boolean saveUrlAs(String url, String filePath) {
		DataInputStream in = null;
		DataOutputStream out = null;
		HttpURLConnection urlConnection = null;
		// Copies the body to filePath in 4096-byte chunks and returns true only when the copy
		// completes; any exception is printed with the url and path, and the method returns false.
		try {
			urlConnection = getHttpURLConnection(url);
			in = new DataInputStream(urlConnection.getInputStream());
			out = new DataOutputStream(new FileOutputStream(filePath));
			byte[] buffer = new byte[4096];
			int count = 0;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.flush();
			return true;
		} catch (Exception e) {
			System.out.println(e + url + filePath);
		} finally {
			// Streams are closed and the connection is dropped on both the success and the failure
			// paths.
			GnCommonUtil.closeIOStream(out, in);
			if (!GnCommonUtil.isNull(urlConnection))
				urlConnection.disconnect();
		}
		return false;
	}

	public static byte[] getPicData(String url) {
		DataInputStream in = null;
		ByteArrayOutputStream out = null;
		HttpURLConnection urlConnection = null;
		// data is assigned only after the full body has been read, so null signals any failure.
		byte[] data = null;
		try {
			urlConnection = getHttpURLConnection(url);
			in = new DataInputStream(urlConnection.getInputStream());
			out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count = 0;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.flush();
			data = out.toByteArray();
		} catch (Exception e) {
			// 下载失败时返回null
		} finally {
			GnCommonUtil.closeIOStream(in, out);
			GnCommonUtil.disconnectHttpURLConnection(urlConnection);
		}
		return data;
	}

	/**
	 * 根据url下载app安装包，写入outputStream，失败时删除destFile
	 * 
	 * @param url
	 * @param outputStream
	 * @param destFile
	 * @param title
	 * @param dialog
	 * @return
	 */

	public static boolean downloadApp(final Activity activity, String url, FileOutputStream outputStream,
			File destFile, String title, GnDownloadDialog dialog, List<Integer> list, int i) {
		HttpURLConnection urlConnection = null;
		// These are declared outside the try so the failure dialog can show the last progress
		// reached.
		int precent = 0;
		int nextPoint = 0;
		long count = 0;
		long contentLength = 0;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			urlConnection = getHttpURLConnection(url);
			// getContentLength returns -1 when the server sends no length; the progress text then
			// shows kilobytes, and the final length check is skipped.
			contentLength = urlConnection.getContentLength();
			in = new BufferedInputStream(urlConnection.getInputStream());
			out = new BufferedOutputStream(outputStream);
			byte[] buffer = new byte[10 * 1024];
			int b;
			int c = 1;
			long lastUpdateTime = System.currentTimeMillis();
			GnDownloadDialog.updateDialog(activity, dialog, title, precent, nextPoint, "开始下载", false);
			while ((b = in.read(buffer)) > 0) {
				// Any entry in list acts as a cancel signal, checked once per chunk before
				// counting; throwing sends cancellation through the catch block, which deletes
				// destFile.
				if (list.size() > 0)
					throw new Exception("用户点击了取消操作");
				count += b;

				if (System.currentTimeMillis() - lastUpdateTime >= 0) {
					lastUpdateTime = System.currentTimeMillis();
					String lastString = null;
					String beforeString = "正在" + "下载安装包" + i + "：";
					// An unknown length shows whole kilobytes so far, for example count 3000 shows
					// 2(KB).
					if (contentLength == -1)
						lastString = (int) (count / 1024) + "(KB)      ";
					else {
						// For example, count 5120 of contentLength 10240 gives 50, and nextPoint
						// becomes 55.
						precent = (int) ((double) count / contentLength * 100);
						nextPoint = precent + 5;
						lastString = precent + "%      ";
					}
					System.out.println("---" + "i=" + c + beforeString + ",count=" + b);
					c++;
					// The red span runs from the end of the prefix to the end of the text, so only
					// the progress figure is red.
					SpannableStringBuilder stringbuilder = new SpannableStringBuilder(beforeString + lastString);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
					stringbuilder.setSpan(redSpan, beforeString.length(), stringbuilder.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					GnDownloadDialog.updateDialog(activity, dialog, title, precent, nextPoint, stringbuilder, false);

				}
				// The chunk is written after the progress update, so a cancellation throw on a
				// later chunk leaves that chunk unwritten.
				out.write(buffer, 0, b);
			}

			out.flush();
			// The byte count must equal the advertised length; a mismatch is treated like any
			// other failure.
			if ((contentLength != -1) && (contentLength != count)) {
				throw new Exception("下载的数据长度和获取到的长度不一致");
			} else {
				precent = 100;
				nextPoint = 100;
				GnDownloadDialog.updateDialog(activity, dialog, title, precent, nextPoint, "下载成功", false);
				try {
					// Blocks the calling thread for one second after the success update before
					// returning true.
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
			try {
				// destFile is deleted on every failure, including cancellation and a length
				// mismatch.
				destFile.delete();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			String message = "网络异常，无法连接下载服务器";
			if (e instanceof MalformedURLException)
				message = "无法获取下载地址";
			else if (e instanceof SocketException)
				message = "网络异常，无法连接下载服务器";
			else if (e instanceof SocketTimeoutException)
				message = "网络异常，无法连接下载服务器";
			else
				message = "网络异常，无法连接下载服务器";

			// The failure text joins the download-failed result string and the message with CRLF,
			// and is shown with the last progress values.
			GnDownloadDialog.updateDialog(activity, dialog, title, precent, nextPoint,
					GnResultCode.getResult(GnResultCode.DOWNLOAD_APP_FAILED) + "\r\n" + message, true);

		} finally {
			// Cleanup runs for every outcome.
			GnCommonUtil.closeIOStream(in, out);
			GnCommonUtil.disconnectHttpURLConnection(urlConnection);
		}
		return false;
	}

	/**
	 * 根据url下载app安装包，写入outputStream，失败时删除destFile并抛出GnException
	 * 
	 * @param url
	 * @param outputStream
	 * @param destFile
	 * @param listener
	 * @return
	 */

	public static boolean downloadAppForStandalone(final Activity activity, String url, FileOutputStream outputStream,
			File destFile, final IGnDownloadListener listener) throws GnException {
		HttpURLConnection urlConnection = null;
		long count = 0;
		long contentLength = 0;
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			urlConnection = getHttpURLConnection(url);
			contentLength = urlConnection.getContentLength();
			in = new BufferedInputStream(urlConnection.getInputStream());
			out = new BufferedOutputStream(outputStream);
			byte[] buffer = new byte[10 * 1024];
			int b;
			long lastUpdateTime = System.currentTimeMillis();
			while ((b = in.read(buffer)) > 0) {
				// Cancellation is read from the listener once per chunk, before the chunk is
				// counted or written.
				if (listener.isCancel())
					throw new Exception("用户点击了取消操作");
				count += b;

				if (System.currentTimeMillis() - lastUpdateTime >= 0) {
					lastUpdateTime = System.currentTimeMillis();
					if (contentLength != -1) {
						final int progress = (int) ((double) count / contentLength * 100);
						// Progress is posted to the UI thread through runOnUiThread, each post
						// capturing its own final value; with an unknown length, no progress is
						// reported.
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								listener.onProgressUpdate(progress);
							}

						});
					}
				}
				out.write(buffer, 0, b);
			}

			out.flush();
			if ((contentLength != -1) && (contentLength != count)) {
				// This is thrown inside the try, caught below, and replaced by a GnException
				// carrying the network message.
				throw new GnException("下载的数据长度和获取到的长度不一致");
			}
			return true;
		} catch (Exception e) {
			GnCommonUtil.printStackTrace(e);
			try {
				destFile.delete();
			} catch (Exception e2) {
				e2.printStackTrace();
			}

			String message = "网络异常，无法连接下载服务器";
			if (e instanceof MalformedURLException)
				message = "无法获取下载地址";
			else if (e instanceof SocketException)
				message = "网络异常，无法连接下载服务器";
			else if (e instanceof SocketTimeoutException)
				message = "网络异常，无法连接下载服务器";
			else
				message = "网络异常，无法连接下载服务器";
			// Every failure, including cancellation, ends here after destFile is deleted, so the
			// method either returns true or throws and never returns false.
			throw new GnException(message);

		} finally {
			GnCommonUtil.closeIOStream(in, out);
			GnCommonUtil.disconnectHttpURLConnection(urlConnection);
		}
	}

}
