/*
 * Base for the app's HTTP requests: each instance carries its own request id, an ordered parameter
 * map and a list of values to sign, which subclasses fill in their constructors. buildQuery turns
 * these into the request string, and handleResponse passes the reply text on to the subclass's
 * parseResponse. The outcome is kept as a ResultCode plus a message, starting at OK with an empty
 * message. ResultCode constants are single shared instances, so a code stored with setCode is seen
 * by every task holding that constant.
 */
package com.evredex.business.task;

import android.text.TextUtils;

import com.evredex.business.util.AppUtils;
import com.evredex.business.util.DeviceInfo;
import com.evredex.business.util.GlobalConfig;
import com.webster.utils.Encoder;
import com.webster.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public abstract class HttpTask {
	public static enum HttpMethod {
		GET, POST
	}

	public static enum ResultCode {
		OK(200), ERROR(400), NET_EXCEPTION(300),NO_NET(301);
		private int code;

		public int getCode() {
			return code;
		}

		/**
		 * Overwrites the code on the shared constant and returns it, so ERROR.setCode(1005) makes
		 * every later ERROR.getCode() return 1005 until it is set again.
		 */
		public ResultCode setCode(int code) {
			this.code = code;
			return this;
		}

		private ResultCode(int code) {
			this.code = code;
		}
	}

	public static enum ResultDataType {
		XML, JSON, UNKNOW
	}

	protected static String userHost = "http://www.primary.example";
	protected static String appHost ="http://www.primary.example";
    protected static String portalHost = "http://portal.primary.example";
	/**
	 * Insertion-ordered, so query keys come out in the order they were put, starting with the id
	 * added by the constructor.
	 */
	protected HashMap params = new LinkedHashMap();
	protected List signParts = new ArrayList();
    protected HttpMethod method = HttpMethod.POST;
    /**
     * Field initializers run before the constructor body, so this id is already set when the
     * constructor puts it into params.
     */
    protected int requestId = AppUtils.nextId();
    protected String mac = DeviceInfo.getMacAddress();
    protected String imei = DeviceInfo.getDeviceId();
    protected String subscriberId = DeviceInfo.getSubscriberId();
    protected String osType = "Android";
    protected String osVersion = DeviceInfo.getOsVersion();
    protected String appKey = GlobalConfig.lastStatus;
    /**
     * 1 signs with the app key; any other value, such as the 2 the portal tasks set, signs with
     * the portal key.
     */
    protected int signMode = 1;

	private ResultCode resultCode = ResultCode.OK;
	private String resultMessage = "";
    protected ResultDataType dataType = ResultDataType.JSON;
	public HttpMethod getMethod() {
		return method;
	}

	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

    // the hosts actually used replace the defaults above
    static {
        appHost = "http://app.secondary.example";
        userHost = "http://user.secondary.example";
        portalHost = "http://portal.secondary.example";
    }

    public HttpTask(){
        params.put("id",requestId);
    }

	public abstract String getUrl();

    /**
     * Final, so subclasses hook in only through parseResponse; the reply is dropped unless
     * dataType is JSON, which is the default.
     */
    public final void handleResponse(String response) throws JSONException {

        if(dataType == ResultDataType.JSON)
            parseResponse(response);
    }

    protected abstract void parseResponse(String response) throws JSONException;

    /**
     * Appends each sign part followed by "|", then the key chosen by signMode, and returns the
     * text run through StringUtils.hash and Encoder.encode in upper case; parts [5, 2] with
     * signMode 2 hash "5|2|" plus the portal key. No parts gives an empty string, so buildQuery
     * adds no sign.
     */
    protected String buildSign(){
        StringBuilder sb = new StringBuilder();
        if (!signParts.isEmpty()){
            for (Object o :signParts){
                sb.append(o).append("|");
            }
            if (signMode == 1){
                sb.append("YOUR_APP_SIGN_KEY");
            }else
                sb.append("YOUR_PORTAL_SIGN_KEY");
            String sign = Encoder.encode(StringUtils.hash(sb.toString())).toUpperCase(
                    Locale.getDefault());
            return sign;
        }else
            return "";
    }

    /**
     * Builds "key=value&" for each non-empty key, e.g. "id=5&userid=1&siteid=2&token=t&sign=ABC".
     * Values go in as their string form, URL-encoded as UTF-8. With no sign, a trailing "&" remains.
     */
    public String buildQuery() {
        Iterator iterator = params.keySet().iterator();
        StringBuilder paramQuery = new StringBuilder();
        while (iterator.hasNext()){
            String key = (String) iterator.next();
            if (!TextUtils.isEmpty(key)){
                try {
                    paramQuery.append(key).append("=")
                            .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).append("&");
                } catch (UnsupportedEncodingException e) {
                    // An encoding failure skips only this pair; the rest of the query is still
                    // built.
                    e.printStackTrace();
                }
            }
        }
        // The sign is computed here, at query time, so sign parts and signMode can change at any
        // point before this call.
        String sign = buildSign();
        if (!TextUtils.isEmpty(sign))paramQuery.append("sign=").append(sign);
        return paramQuery.toString();
    }

    public ResultCode getResultCode(){
        return resultCode;
    }

    public int getRequestId(){
        return requestId;
    }

    public String getResultMessage(){
        return resultMessage;
    }

    public void setServerError(){
        // ERROR may still hold the code of an earlier server reply, e.g. 1099.
        resultCode = ResultCode.ERROR.setCode(400);
        resultMessage = "服务器错误";
    }

    public void setNetworkError(){
        resultCode = ResultCode.NET_EXCEPTION;
        resultMessage = "网络异常";
    }
}
