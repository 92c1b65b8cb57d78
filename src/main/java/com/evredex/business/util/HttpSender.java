/*
 * Runs HttpTask requests over HttpURLConnection. send routes UploadImageTask to a multipart POST
 * and other tasks to GET or POST by their method. Each path reads the body on 200 and hands it to
 * task.handleResponse, or marks a server error for any other code. An IOException is retried by
 * calling the same method again, sharing the instance field retryCount, until the retries run out
 * and a network error is set. send resets the counter afterwards.
 */
package com.evredex.business.util;

import android.text.TextUtils;

import com.evredex.business.task.HttpTask;
import com.evredex.business.task.portal.UploadImageTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

public class HttpSender {
	private static final String TAG = HttpSender.class.getSimpleName();
	private static HttpSender instance = new HttpSender();

	public static HttpSender getInstance() {
		// Each call replaces the static with a new object, so retry state held by one caller's
		// instance is not shared with instances handed to later callers.
		instance = new HttpSender();
		return instance;
	}

	private HttpSender() {
		// Sets a JVM-wide system property, so it affects all HttpURLConnection use in the process,
		// not just this class.
		System.setProperty("http.keepAlive", "true");
	}

	private String lineEnd = "\r\n";
	private String boundaryPrefix = "--";
	/**
	 * The same boundary must appear in the Content-Type header and in every part delimiter, or the
	 * server cannot split the body.
	 */
	private String boundary = "******";

	/**
	 * Reads until end of stream, then closes it; the whole body is decoded at once with the
	 * platform default charset, so no character is split between reads.
	 */
	private String readStream(InputStream inputStream) throws IOException {
		ByteArrayOutputStream builder = new ByteArrayOutputStream();
		BufferedInputStream bin = new BufferedInputStream(inputStream);
		byte[] bytes = new byte[8192];
		while (true) {
			int length = bin.read(bytes);
			if (length == -1) {
				break;
			}
			builder.write(bytes, 0, length);
		}
		bin.close();
		return builder.toString();
	}

	private HttpURLConnection openConnection(String url) throws IOException {
		URL u = new URL(url);
		HttpURLConnection connection = (HttpURLConnection) u.openConnection();
		// Defaults are a 10 s read and an 8 s connect timeout; uploadMultipart overrides both.
		connection.setReadTimeout(10 * 1000);
		connection.setConnectTimeout(8 * 1000);
		return connection;
	}

	private void uploadMultipart(UploadImageTask task) throws IOException,
			JSONException {
		HttpURLConnection connection = null;
		LogUtils.logInfo(TAG, "upload url:" + task.getUrl());
		DataOutputStream ds = null;
		try {
			connection = openConnection(task.getUrl());
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// Twenty minutes for uploads, overriding the defaults set in openConnection.
			connection.setConnectTimeout(20 * 60 * 1000);
			connection.setReadTimeout(20 * 60 * 1000);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			connection.setRequestProperty("Connection", "keep-alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Content-Type",
					"multipart/form-data;boundary=" + boundary);
			ds = new DataOutputStream(connection.getOutputStream());
			// Order matters: form fields first, then the file part, then the closing delimiter
			// "--******--" written below.
			writeFormFields(task, ds);
			writeFileData(task, ds);
			LogUtils.logDebug(boundaryPrefix + boundary + boundaryPrefix
					+ lineEnd);
			// The leading CRLF ends the image bytes before the final delimiter, which ends with
			// "--" and marks the last part.
			ds.writeBytes(lineEnd + boundaryPrefix + boundary + boundaryPrefix
					+ lineEnd);
			ds.flush();
			// getResponseCode completes the request and blocks until the status line arrives.
			int code = connection.getResponseCode();
			LogUtils.logInfo(TAG, "post rsp code:" + code);
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				String text = readStream(inputStream);
				LogUtils.logInfo(TAG, "rsp body:" + text);
				task.handleResponse(text);
			} else {
				task.setServerError();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// With the counter starting at 0, this allows two retries, so three attempts in all.
			// The recursive call opens a new connection, and this attempt's finally block closes
			// its stream only after the retry returns.
			if (retryCount < 2) {
				retryCount++;
				sleepBeforeRetry(e);
				uploadMultipart(task);
			} else {
				task.setNetworkError();
			}
		} finally {
			if (ds != null) {
				ds.close();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void writeFormFields(UploadImageTask task, DataOutputStream ds)
			throws IOException {
		// HashMap iteration order is unspecified, so fields may be sent in any order.
		HashMap<String, Object> params = task.getParams();
		Iterator<String> iterator = params.keySet().iterator();
		StringBuilder builder = new StringBuilder();
		while (iterator.hasNext()) {
			String key = iterator.next();
			// Each part is boundary line, disposition header, blank line, then value and CRLF.
			builder.append(boundaryPrefix + boundary + lineEnd);
			builder.append("Content-Disposition: form-data; name=\"" + key
					+ "\"" + lineEnd);
			builder.append(lineEnd);
			// Values go through string concatenation, so each is written as its toString form and
			// a null value becomes the text "null".
			builder.append(params.get(key) + lineEnd);
		}
		LogUtils.logDebug("form fields:\n" + builder.toString());
		// Encoded as UTF-8, so non-ASCII keys and values keep all their bytes.
		ds.write(builder.toString().getBytes("UTF-8"));
		ds.flush();
	}


	private void writeString(OutputStream stream, String text)
			throws IOException {
		// Closing the buffered wrapper also closes the connection's output stream, so this must be
		// the last write of the request body.
		BufferedOutputStream bout = new BufferedOutputStream(stream);
		bout.write(text.getBytes("UTF-8"));
		bout.flush();
		bout.close();
	}

	private int retryCount = 0;

	private void sleepBeforeRetry(Exception e) {
		// retry at once after a timeout, otherwise wait 3 seconds
		int duration = 0;
		if (!(e instanceof SocketTimeoutException)) {
			duration = 3000;
		}
		try {
			Thread.sleep(duration);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
	}

	private void logHeaders(HttpURLConnection connection) {
		Map<String, List<String>> headerFields = connection.getHeaderFields();
		Set<String> keys = headerFields.keySet();
		for (String key : keys) {
			// Multiple values for one header are joined with no separator.
			String value = "";
			List<String> list = headerFields.get(key);
			for (String tmp : list) {
				value += tmp;
			}
			// The status line is reported under a null key, which this check leaves out of the
			// log.
			if (!TextUtils.isEmpty(key)) {
				LogUtils.logInfo(TAG, key + ":" + value);
			}
		}
	}

	private void doGet(HttpTask task) throws JSONException {
		LogUtils.logInfo(TAG, "get url:" + task.getUrl() + "?"
				+ task.buildQuery());
		HttpURLConnection connection = null;
		try {
			// "?" is appended even when buildQuery returns an empty string.
			connection = openConnection(task.getUrl() + "?"
					+ task.buildQuery());
			int code = connection.getResponseCode();
			LogUtils.logInfo(TAG, "get rsp code:" + code);
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				String text = readStream(inputStream);
				// Headers are logged only on a 200 response, after the body has been read.
				logHeaders(connection);
				LogUtils.logInfo(TAG, "rsp body:" + text);
				task.handleResponse(text);
			} else {
				task.setServerError();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (retryCount < 2) {
				retryCount++;
				sleepBeforeRetry(e);
				doGet(task);
			} else {
				task.setNetworkError();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void writeFileData(UploadImageTask task, DataOutputStream ds)
			throws IOException {
		StringBuilder builder = new StringBuilder();
		// The uploaded file is named after the current time in milliseconds with a .png suffix.
		String fileName = System.currentTimeMillis() + "";
		String fileFormat = ".png";
		builder.append(boundaryPrefix + boundary + lineEnd);
		builder.append(
				"Content-Disposition: form-data; name=\"pic\"; filename="
						+ (fileName + fileFormat) + lineEnd).append(
				"Content-Type: " + "image/png").append(lineEnd);
		builder.append(lineEnd);
		LogUtils.logDebug(builder.toString());
		// writeBytes keeps only the low byte of each char, so this header text must stay ASCII.
		ds.writeBytes(builder.toString());
		ds.flush();
		byte[] buffer = new byte[8192];
		BufferedInputStream bin = new BufferedInputStream(
				new ByteArrayInputStream(task.compressBitmap()));
		int bytesRead = bin.read(buffer);
		while (bytesRead != -1) {
			ds.write(buffer, 0, bytesRead);
			bytesRead = bin.read(buffer);
		}
		ds.flush();
	}
	
	private void doPost(HttpTask task) throws JSONException {
		LogUtils.logInfo(TAG, "post url:" + task.getUrl());
		LogUtils.logInfo(TAG, "post body:" + task.buildQuery());
		HttpURLConnection connection = null;
		try {
			connection = openConnection(task.getUrl());
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// The query string is sent as the UTF-8 request body; writeString closes the output
			// stream before the response code is read.
			writeString(connection.getOutputStream(), task.buildQuery());
			int code = connection.getResponseCode();
			LogUtils.logInfo(TAG, "post rsp code:" + code);
			if (code == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = connection.getInputStream();
				String text = readStream(inputStream);
				LogUtils.logInfo(TAG, "rsp body:" + text);
				task.handleResponse(text);
			} else {
				task.setServerError();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Logs the count before the increment, so it reads 0 on the first failure.
			LogUtils.logDebug("retryTimes:" + retryCount);
			LogUtils.logDebug("e:" + e);
			if (retryCount < 2) {
				retryCount++;
				sleepBeforeRetry(e);
				doPost(task);
			} else {
				task.setNetworkError();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
	
	public void send(HttpTask task) throws IOException, JSONException {
		// Uploads are detected by type before the method is checked; a method other than GET or
		// POST sends nothing.
		if (task instanceof UploadImageTask) {
			uploadMultipart((UploadImageTask) task);
		} else {
			switch (task.getMethod()) {
			case GET:
				doGet(task);
				break;
			case POST:
				doPost(task);
				break;
			default:
				break;
			}
		}
		// Resetting after a send finishes lets the next send on the same instance start with the
		// full two retries.
		retryCount = 0;
	}

}
