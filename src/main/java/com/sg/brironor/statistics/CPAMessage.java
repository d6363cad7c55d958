/*
 * Builds an activation report for a statistics server and sends it as an HTTP GET. initMessage
 * collects the device identifier, the Wi-Fi MAC address, a formatted local time and a millisecond
 * timestamp, then signs the request text with MD5. getHttpUrl puts the same request text, the sign
 * and the timestamp into a query string. post checks connectivity, then sends the request on a
 * background thread and tries again when the status is not 200.
 */
package com.sg.brironor.statistics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CPAMessage {

	Context context;
	/**
	 * Server address, service names and keys shared by getReq, getSign and getHttpUrl; the server
	 * can only check the sign if these match its own values.
	 */
	String ServerIP = "203.0.113.10";
	String PORT="82";
	String sysid="98";
	String service="CPAService";
	String method="ActiveCallBack";
	String appid ="YOUR_APP_ID";
	String key="YOUR_CPA_KEY";
	String imei,mac,activetime;
	String timestamp,sign;
	String post;
	
	public CPAMessage(Context context,String appid){
		this.context = context;
		this.appid = appid;
		initCPA();
	}
	
	public void initCPA(){
	}

	/** cpa 统计地址
	 * 
	 * req = {service:"接口名",method:"方法名",param:{
		appid:"应用id",
		imei:"imei号码",
		mac:"mac地址",
		activetime:"激活时间"}}

		sign = MD5（KEY+sysid+req+timestamp+KEY）

		http://ip:端口/cpaserver/svr/soa?sysid=xxx&req=xxx&sign=xxx&timestamp=xxx

	**/
	private StringBuffer getHttpUrl(){
		
		// The req part is written character for character like getReq, so the text the server sees
		// is the same text that was signed.
		StringBuffer httpUrl  = new StringBuffer();
		httpUrl.append("http://");
		httpUrl.append(ServerIP);
		httpUrl.append(":"+PORT);
		httpUrl.append("/cpaserver/svr/soa?");
		httpUrl.append("sysid=");
		httpUrl.append(sysid);
		httpUrl.append("&req={service:\"");
		httpUrl.append(service);
		httpUrl.append("\",method:\"");
		httpUrl.append(method);
		httpUrl.append("\",");
		httpUrl.append("param:{appid:\"");
		httpUrl.append(appid);
		httpUrl.append("\",");
		httpUrl.append("imei:\"");
		httpUrl.append(imei);
		httpUrl.append("\",");
		httpUrl.append("mac:\"");
		httpUrl.append(mac);
		httpUrl.append("\",");
		httpUrl.append("activetime:\"");
		httpUrl.append(activetime);
		httpUrl.append("\"}}&");
		httpUrl.append("sign=");
		httpUrl.append(sign);
		httpUrl.append("&timestamp=");
		httpUrl.append(timestamp);
		
		return httpUrl;
		
	}
	
	
	private void initMessage(){
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// 获取设备唯一标识
			imei = tm.getDeviceId();
			// These run in order: getReq reads imei, mac and activetime, and getSign reads
			// timestamp, so the sign must be computed last.
			mac = getLocalMacAddressFromWifiInfo();
			
			activetime = getTime();
			
			timestamp = getTimesTamp();
			
			sign = getSign(getReq());
	}
		 
		 
	 // 获取手机的mac地址
		 private  String getLocalMacAddressFromWifiInfo() {   
			 
		        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);   
		        WifiInfo info = wifi.getConnectionInfo();   
		        return info.getMacAddress();   
		    }  
		 
		 
		 //获取当前时间
		 private String getTime() {
			 // For a time of 14:05:09 the result ends in "140509", after the eight digits of the
			 // year, month and day.
			 SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss",Locale.getDefault());//设置日期格式
			 String time = df.format(Calendar.getInstance().getTime());
			 return time;
		 }
		 
		 // 只取当前时间的毫秒部分
		 private String getTimesTamp(){
			 
			Calendar ca = Calendar.getInstance();
			// Gives only the millisecond within the current second, 0 to 999, with no zero
			// padding; 7 ms becomes "7".
			return ""+ca.get(Calendar.MILLISECOND);
			 
		 }

		 
		 private String getSign(String req){
			 // The key comes first and last around sysid, req and timestamp; the server must join
			 // them in the same order.
			 return CPAMessage.getMD5(key+sysid+req+timestamp+key);
		 }
		 
		 private String getReq(){
			 StringBuffer req  = new StringBuffer();
			 	req.append("{service:\"");
			 	req.append(service);
			 	req.append("\",method:\"");
			 	req.append(method);
			 	req.append("\",");
			 	req.append("param:{appid:\"");
			 	req.append(appid);
			 	req.append("\",");
			 	req.append("imei:\"");
			 	req.append(imei);
			 	req.append("\",");
			 	req.append("mac:\"");
			 	req.append(mac);
			 	req.append("\",");
			 	req.append("activetime:\"");
			 	req.append(activetime);
			 	req.append("\"}}");
			return  req.toString();
		 }
		 
		 private static String getMD5(String s) {   
		        String MD5Str="";
		        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6','7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};  
		    
		        try {   
		            // getBytes uses the platform's default charset, so any non-ASCII text in req
		            // changes the digest bytes.
		            byte[] strTemp = s.getBytes();   
		            MessageDigest mdTemp = MessageDigest.getInstance("MD5");   
		            mdTemp.update(strTemp);   
		            byte[] md = mdTemp.digest();   
		            int j = md.length;   
		            char str[] = new char[j * 2];   
		            int k = 0;   
		            for (int i = 0; i < j; i++) {   
		                byte byte0 = md[i];   
		                // byte0 is sign-extended to an int, so the mask is needed; byte 0xAB gives
		                // 'a' then 'b', and the 16-byte digest gives 32 hex characters.
		                str[k++] = hexDigits[byte0 >>> 4 & 0xf];   
		                str[k++] = hexDigits[byte0 & 0xf];   
		            }   
		            MD5Str = new String(str);   
		        } catch (Exception e) {   
		            // On failure the message is printed and MD5Str stays "", which becomes the
		            // sign.
		            e.printStackTrace();   
		        }   
		        
		        return MD5Str;   
		   }   
	 
	/**
	 * @param URL  
	 * 发送 cpa 数据
	 **/
	private int index=0;
	/**
	 * Highest value of index for which a failed request is sent again.
	 */
	private final int TRYTIMES = 3;
		 private void post(final Context context,final String URL){
			 this.index = 0;
			// When no network is available, nothing is sent and nothing is queued.
			if(isOnline(context)){
				  new Thread(){
					  
					  HttpURLConnection con = null;
					  InputStream in = null;
					@Override
					public void run() {
						
						try {
							URL url;
							url = new URL(URL);
							con = (HttpURLConnection) url.openConnection();
							con.setRequestMethod("GET");
							// Connect and read each give up after 10 seconds; the exception is
							// caught below.
							con.setConnectTimeout(10*1000);
							con.setReadTimeout(10*1000);
							con.setDoInput(true);
							con.setDoOutput(true);
							con.connect();
							if(con.getResponseCode()==200){
								in = con.getInputStream();
								// Reads at most one 1024-byte block of the body, and the data is
								// never used.
								byte[] data = new byte[1024];
								in.read(data);
								index=0;
							}else{
								// Counts a non-200 reply, and while the count is within TRYTIMES
								// sends the stored post string again.
								index++;
								if(index<=TRYTIMES){
									post(context, CPAMessage.this.post);
								}
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}finally{
							// The stream and connection are released whether the request worked,
							// failed or threw.
							try {
								if(in != null)
									in.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
							if(con != null)
								con.disconnect();
						}
					}
				  }.start();
			}
		 }
	 
	

	 //判断网络是否可用
	 private boolean isOnline(Context context) {  
	        ConnectivityManager cm = (ConnectivityManager)   
	        		context.getSystemService(Context.CONNECTIVITY_SERVICE);  
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();  
	        // getActiveNetworkInfo returns null when no network is active, so the null check comes
	        // first.
	        return (networkInfo != null && networkInfo.isAvailable());  
	 }   
}
