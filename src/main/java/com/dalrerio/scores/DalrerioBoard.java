/*
 * Sends leaderboard requests to a server through one shared asynchronous HTTP client. Each public
 * call writes the current timestamp, game id and request data into a JSON text, puts it in the
 * form field "request", and posts it to a path under baseurl; the caller's handler gets the reply
 * later, and the methods return nothing. initialize must run first, because it stores the device's
 * Android ID in deviceId. The other three calls do nothing while deviceId is null or empty.
 */
package com.dalrerio.scores;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class DalrerioBoard {

    public static boolean initializedLeaderboard = false;
	/**
	 * Set by initialize to the device's Android ID. Any value other than null or "" lets the
	 * submit, update and fetch calls send their requests.
	 */
	public static String deviceId = "";
    
    /**
     * All requests share this one client, and each reply reaches the handler passed to that call.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    
    
	/*
	 * Gets Current time
	 */
	public static String getCurrentTimeStamp() {
		// Uses the device's default time zone with a 24-hour clock. A new formatter is built on
		// every call.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		return strDate;
	}

	/*
	 * Escapes a value for use inside a JSON string literal; null stays as is
	 */
	private static String escapeJson(String value) {
		if (value == null) {
			return null;
		}
		String quoted = JSONObject.quote(value);
		// JSONObject.quote escapes the text and wraps it in quotes, and this line strips those
		// outer quotes so the result fits between quotes in a template: a"b becomes "a\"b" and
		// then a\"b.
		return quoted.substring(1, quoted.length() - 1);
	}

	
    public static void initialize(Activity activity,String gameid, String baseurl, BaseJsonHttpResponseHandler<JSONObject> responseHandler)
    {
    	try
    	{
        	// deviceId is stored before the post, so later calls are allowed even if the server
        	// rejects this request.
        	deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        	
        	RequestParams params = new RequestParams();
        	
        	// The OS version, model and device id are joined straight into the JSON text.
        	String postData = "{\"timestamp\": \""+getCurrentTimeStamp()+"\", \"gameid\": \""+ gameid + "\", \"debug\": \"true\", \"data\":{ \"request_id\":\"ADFGHBFOPTH\", \"device_info\":{ \"os\":\"wp\", \"osversion\": \"" + Build.VERSION.SDK_INT + "\",\"model\":\""+Build.MODEL+"\", \"isemulator\": false, \"gameversion\": \"1.0\", \"deviceId\":\""+ deviceId +"\" }, \"request\": { \"type\": \"check device Id\" } }}";
			params.put("request", postData);
			
			client.post(activity,baseurl + "/api/parse", null, params, "application/x-www-form-urlencoded",responseHandler);
            		
    	}
    	catch(Exception error)
    	{
    		// Any failure above clears the id, so the submit, update and fetch calls skip their
    		// requests.
    		deviceId= ""; 
    	}
    	
    }

    public static void SubmitScore(Activity activity,String gameid, String baseurl,String LeaderBoardId, String score,BaseJsonHttpResponseHandler<JSONObject> responseHandler){
        if (deviceId != null && !deviceId.equals("")) {
        	try
        	{
        		RequestParams params = new RequestParams();
        			
        				// The leaderboard id goes into request_id, and the score is sent as a JSON
        				// string.
        				String postData = "{\"timestamp\": \"" + getCurrentTimeStamp() + "\", \"gameid\": \"" + gameid
        						+ "\", \"debug\": \"true\", \"data\":{ \"request_id\":\"" + LeaderBoardId + "\",\"deviceId\":\""
        						+ deviceId + "\" , \"request\": { \"type\": \"update and send score\", \"data\":{ \"score\":\""
        						+ score + "\" } } }}";

        				params.put("request", postData);
        				client.post(activity, baseurl + "/sendscoreapi/parse", null, params,
        						"application/x-www-form-urlencoded", responseHandler);
        	}
        	catch(Exception error)
        	{
        		
        	}
        }	
        
    }

    public static void UpdateLoginAndEmail(Activity activity,String gameid, String baseurl,String userName, String emailid,BaseJsonHttpResponseHandler<JSONObject> responseHandler){
        if (deviceId != null && !deviceId.equals("")) {
        	try
        	{
        		RequestParams params = new RequestParams();
        		
                String postData;
                
        		// The email is sent only when it is non-null and contains "@", as a one-element
        		// array; otherwise only userName goes out. Only these two values pass through
        		// escapeJson.
        		if(emailid != null && emailid.contains("@"))
        				postData = "{\"timestamp\": \"" + getCurrentTimeStamp() + "\", \"gameid\": \"" + gameid + "\", \"debug\": \"true\", \"data\":{ \"request_id\":\"ADFGHNIKUNJ\","+
                        "\"deviceId\":\"" + deviceId + "\" , \"request\": { \"type\": \"update userProfile\", \"data\":{ \"userName\":\"" + escapeJson(userName) + "\"," +
                                "\"email\":[\""+ escapeJson(emailid) + "\"] } } }}";
                            //Also update email id
        		else
        				postData = "{\"timestamp\": \"" + getCurrentTimeStamp() + "\", \"gameid\": \"" + gameid + "\", \"debug\": \"true\", \"data\":{ \"request_id\":\"ADFGHNIKUNJ\","+
					                        "\"deviceId\":\"" + deviceId + "\" , \"request\": { \"type\": \"update userProfile\", \"data\":{ \"userName\":\"" + escapeJson(userName) + "\"" +
					                                " } } }}";
        	        	
    			params.put("request", postData);
        		
    			client.post(activity,baseurl + "/updateuserapi/parse", null, params, "application/x-www-form-urlencoded",responseHandler);
        		
        	}
        	catch(Exception error)
        	{
        		
        	}
        }
    }

    public static void fetchNextScore(Activity activity,String gameid, String baseurl,String leaderboardId, String minrank, String maxrank,BaseJsonHttpResponseHandler<JSONObject> responseHandler)
    {
      if (deviceId != null && !deviceId.equals("")) {
        	try
        	{
        		RequestParams params = new RequestParams();
        		
        				// The scope is fixed at "24hrs", and minrank and maxrank are sent as the
        				// starting and ending rank strings.
        				String postData = "{\"timestamp\": \"" + getCurrentTimeStamp() + "\", \"gameid\": \"" + gameid + "\", \"debug\": \"true\", \"data\":{ \"request_id\":\"" + leaderboardId + "\",\"deviceId\":\"" + deviceId + "\" , \"request\": { \"type\": \"fetch scores\", \"data\":{ \"scope\":\"24hrs\" , \"startingrank\":\"" + minrank + "\",\"endingrank\":\"" + maxrank  + "\"} } }}";
        				params.put("request", postData);
        				client.post(activity,baseurl + "/fetchscoreapi/parse", null, params,"application/x-www-form-urlencoded",responseHandler);
        		
        	}
        	catch(Exception error)
        	{
        		
        	}
        }
    }
    
	/**
	 * fetchNextScore does not read these fields; it takes its own String parameters with the same
	 * names.
	 */
	public static int minrank = 0;
	public static int maxrank = 5;
           
}
