/*
 * Supplies the server base URL, a request key and two font asset names. getURL sets a URL only for
 * selector 1, reading the system property server.url with a default value; any other selector
 * returns the previously stored value.
 */
package com.brinevan;

public class UrlConstant {
	String typeface;
	String URL,urlselected;
	String key;

	public String getURL(Integer urlselect) {

		if (urlselect == 1) {
			urlselected = System.getProperty("server.url", "http://yup.example/APNServiceBus/YUP");
		}

		return urlselected;
	}
	public String getKEY() {

		key = "YOUR_API_KEY";
		return key;
	}
	public String getTypeface() {

		typeface = "whitneybook.ttf";
		
		return typeface;
	}
	
	public String getTypefaceBold() {
		typeface = "OpenSans-Semibold.ttf";
		return typeface;
	}
}
