package com.brinevan;

public class UrlConstant {
	String Typeface;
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

		Typeface = "whitneybook.ttf";
		
		return Typeface;
	}
	
	public String getTypefaceBold() {
		Typeface = "OpenSans-Semibold.ttf";
		return Typeface;
	}
}
