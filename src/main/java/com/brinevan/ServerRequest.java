package com.brinevan;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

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
 * One form POST to the app's server, off the UI thread behind the "Please Wait..." dialog, as the
 * other screens send theirs. execute takes the endpoint, then its name/value pairs. onReply gets
 * the reply with its lines joined; when no server answers, the timeout toast shows instead.
 */
public abstract class ServerRequest extends AsyncTask<String, Void, String> {

	private final Context context;
	private final ProgressDialog dialog;

	/**
	 * The dialog is built here, so the request must be created on the UI thread with an Activity
	 * context.
	 */
	protected ServerRequest(Context context) {
		this.context = context;
		dialog = new ProgressDialog(context);
	}

	protected abstract void onReply(String result);

	@Override
	protected void onPreExecute() {
		dialog.setMessage("Please Wait...");
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected String doInBackground(String... args) {
		try {
			HttpClient httpClient = new DefaultHttpClient();
			// The endpoint is appended to the base address. For example, ("login.php", "uname",
			// "ANNA") posts uname=ANNA to base + "/login.php".
			HttpPost httpPost = new HttpPost(new UrlConstant().getURL(1) + "/" + args[0]);
			List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
			// The arguments after the endpoint must come in name/value pairs. An odd count throws
			// here, is caught, and ends as the timeout toast.
			for (int i = 1; i < args.length; i += 2) {
				nameValuePairList.add(new BasicNameValuePair(args[i], args[i + 1]));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairList));
			HttpResponse httpResponse = httpClient.execute(httpPost);
			BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk;
			// readLine drops the line breaks, so a reply of "a", newline, "b" arrives as "ab".
			while ((bufferedStrChunk = bufferedReader.readLine()) != null) {
				stringBuilder.append(bufferedStrChunk);
			}
			return stringBuilder.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
		if (result == null) {
			Toast.makeText(context, "Oops!! Request Timed Out", Toast.LENGTH_SHORT).show();
		} else {
			onReply(result);
		}
	}

	/** The GCM registration id, registering this device first when it has none, as Invite does. */
	public static String registrationId(Context context) {
		// The id cached under "RegistrationId"/"regid" wins. The id read back from GCMRegistrar is
		// not stored here.
		String regId = context.getSharedPreferences("RegistrationId", Context.MODE_PRIVATE).getString("regid", "");
		if (regId.isEmpty()) {
			GCMRegistrar.register(context, "YOUR_GCM_SENDER_ID");
			regId = GCMRegistrar.getRegistrationId(context);
		}
		return regId;
	}
}
