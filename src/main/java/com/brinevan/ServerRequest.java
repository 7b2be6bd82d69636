package com.brinevan;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One form POST to the app's server, as the other screens send theirs: the reply's lines are
 * joined with no separator.
 */
public class ServerRequest {

	/** Posts the name/value pairs to urlcon.getURL(1)+"/"+endpoint and returns the reply. */
	public static String post(String endpoint, String... namesAndValues) throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(new UrlConstant().getURL(1) + "/" + endpoint);
		List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			nameValuePairList.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
		StringBuilder stringBuilder = new StringBuilder();
		String bufferedStrChunk;
		while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
			stringBuilder.append(bufferedStrChunk);
		}
		return stringBuilder.toString();
	}

	/** The GCM registration id, registering this device first when it has none, as Invite does. */
	public static String registrationId(Context context) {
		String regId = context.getSharedPreferences("RegistrationId", 0).getString("regid", "");
		if (regId.isEmpty()) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(context);
		}
		return regId;
	}
}
