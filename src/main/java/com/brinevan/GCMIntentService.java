/*
 * Receives GCM callbacks: it saves the registration ID and turns each incoming message into a
 * system notification. onMessage reads the "price" text and "url" extras and bumps a message
 * counter in the "IntegerValue" prefs. For SOS messages that carry coordinates, and for messages
 * whose url is "nothing", it also appends a history entry to "pushinfo", marks the sender unread
 * in the "##"-separated lists of "IDvalue", and records new senders in "push". All paths that
 * notify go through generateNotification to displayNotification, which picks the target activity
 * from the coordinates and the url. The static counters are shared across service instances so
 * that notification IDs and request codes keep increasing.
 */
package com.brinevan;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {




    private static final String TAG = "GCMIntentService";

    /**
     * Hands the sender ID string to GCMBaseIntentService, which uses it when registering the
     * device.
     */
    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }
    /**
     * notificationID is the ID passed to NotificationManager.notify. It is incremented after every
     * posted notification, so a new alert never replaces an earlier one. notimap is the
     * PendingIntent request code, used only in the location branch.
     */
    static  int notificationID=1;
    static  int notimap=1;
    static  int notificationMessage=1;
    /**
     * Working copies of the four "IDvalue" lists, reloaded and rewritten on every recorded
     * message.
     */
    String users,names,type,read;

    SharedPreferences mPrefs;
    
    @SuppressLint("CommitPrefEdits")
	@Override
    protected void onRegistered(Context context, String registrationId) {
        Log.i(TAG, "Device registered: regId = " + registrationId);
    	// The ID is stored under "regid" in "RegistrationId". commit writes it synchronously
    	// before the callback returns.
    	SharedPreferences settings = getSharedPreferences("RegistrationId", Context.MODE_PRIVATE);
     	Editor ed2 = settings.edit();
     	ed2.putString("regid",""+registrationId) ;
     	ed2.commit(); 
        
    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
    }

    @SuppressLint({ "SimpleDateFormat", "NewApi" })
	@Override
    protected void onMessage(Context context, Intent intent) {
        Log.i(TAG, "Received message");
        
        // "intval" counts received messages. displayNotification reads it back as the request code
        // for URL notifications, so the increment must happen here, before any notification is
        // built.
        SharedPreferences settings = getSharedPreferences("IntegerValue", Context.MODE_PRIVATE);

		// getInt returns a primitive that is boxed here, with 0 when the key is absent. The first
		// message therefore stores 1.
		Integer mInteger =  settings.getInt("intval",0);
		 

		if(mInteger!=null)
		{
	
			mInteger=mInteger+1;
		 
			 
			Editor ed = settings.edit();
			ed.putInt("intval", mInteger);
			ed.commit();

			 
		}
		else
		{
			  
			Editor ed = settings.edit();
			ed.putInt("intval", 0);
			ed.commit();

		}
        // "price" carries the text, usually in the form label~username. "url" selects the
        // handling: "SOS", "nothing" or "YOD", and any other value is passed on to UrlHandlerPush.
        String message = intent.getExtras().getString("price");
        String url=intent.getExtras().getString("url");
        // "empty" is a sentinel. displayNotification treats any other lati value as a location
        // alert.
        String lati="empty";
        String longi="empty";
        String typ="";
        
        Log.e("mymessage", message + "");
       
                
        // Only text containing "~" is parsed and may be recorded. Plain text falls through to the
        // final else and is shown as is.
        if(message.contains("~"))
        {
            // Fields are separated by "~"; index 0 is a label and index 1 the sender's username.
            // The limit -1 keeps an empty index 1 when nothing follows the "~".
            String user[]=message.split("~", -1);
           
        	Log.e("1", user[1] + "");
        	
            // "pushinfo" keeps six parallel comma-terminated lists: sender, time, label, type,
            // latitude and longitude. Position n in each list describes the same message.
            SharedPreferences preferences = getSharedPreferences("pushinfo", Context.MODE_PRIVATE);
            Editor ed6 = preferences.edit();
            String storedcount = preferences.getString("pushcount", "");
            String timer = preferences.getString("timer", "");
            String recmsg = preferences.getString("recmsg", "");
            String typemessage = preferences.getString("type", "");
            String latitude = preferences.getString("lati", "");
            String longitude = preferences.getString("longi", "");
           
            // A message counts as SOS when its label is "SOS" (ignoring surrounding spaces) or the
            // url extra is "SOS". When only the url matches, the label is kept.
            if(user[0].trim().equals("SOS") || url.equals("SOS"))
            {
            	if(user[0].trim().equals("SOS"))
            	{
            		user[0]="LOCATION ALERT";
            		// The text is rebuilt from the first two fields only. For example,
            		// "SOS~alice~x" becomes "LOCATION ALERT~alice".
            		message=user[0]+"~"+user[1];
            	}
            
               // For SOS messages, the "longi" and "lati" extras are taken from the intent. "lati"
               // stays "empty" unless coordinates arrive (a missing "longi" counts as empty), and
               // displayNotification uses that value to choose the location branch.
               if(intent.getExtras().getString("longi", "").length()>0)
               {
            	 lati=intent.getExtras().getString("lati");
	           	 longi=intent.getExtras().getString("longi");
	           	 
	           	 Calendar c = Calendar.getInstance();
	           	 System.out.println("Current time => "+c.getTime());
	           	 
	           	 // The timestamp looks like "2024.01.31 at 14:05:09"; it is appended to the
	           	 // "timer" list.
	           	 SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");
	           	 String formattedDate = df.format(c.getTime());
	           	 Log.e("currentDateandTime", formattedDate + "");
	           	 
	           	typ="sos";
	           	
	           	// Both branches append exactly one comma-terminated entry to each key. For
	           	// example, after SOS messages from bob and then carol, "pushcount" reads
	           	// "bob,carol," and "type" reads "sos,sos,".
	           	if (storedcount.isEmpty()) {
					ed6.putString("pushcount", user[1] + ",");
					ed6.putString("timer", formattedDate + ",");
					ed6.putString("recmsg", user[0] + ",");
					ed6.putString("type", typ + ",");
					ed6.putString("lati",lati + ",");
					ed6.putString("longi",longi + ",");
					

				} else {
					ed6.putString("pushcount", storedcount + user[1] + ",");
					ed6.putString("timer", timer + formattedDate + ",");
					ed6.putString("recmsg", recmsg + user[0] + ",");
					ed6.putString("type", typemessage + typ + ",");
					ed6.putString("lati", latitude + lati + ","  );
					ed6.putString("longi", longitude + longi + "," );
					

				}

	        // History is committed before the "IDvalue" lists are touched, so a failure later in
	        // the method still leaves the entry recorded.
	        ed6.commit();
	        
	        mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);

				users = mPrefs.getString("users", "");
				names = mPrefs.getString("names", "");
				type  = mPrefs.getString("type", "");
				read  = mPrefs.getString("read", "");
				
				// Entries at the same index in users, names, type and read describe one contact.
				// An empty stored string splits into one empty element, which the loop guard below
				// skips.
				String[] splitusers=users.split("##");
				String[] splitnames=names.split("##");
				String[] splittype=type.split("##");
				String[] splitread=read.split("##");
				


                String newusers="";
                String newnames="";
                String newtype="";
                String newread="";
				
				// useravail ends up true only when the sender matches an entry in the users list
				// exactly (the comparison is case-sensitive).
				Boolean useravail=false;
				
				// The lists are rebuilt in their original order. Only the sender's "read" entry is
				// replaced with "N"; every other entry is copied unchanged and gets a trailing
				// "##". Empty lists stay empty.
				for(int i=0;i<splitusers.length && !users.isEmpty();i++)
				{
					if(splitusers[i].equals(user[1]))
					{
						 
						 newusers=newusers+splitusers[i]+"##";
						 newnames=newnames+splitnames[i]+"##";
						 newtype=newtype+splittype[i]+"##";
						 newread=newread+"N"+"##";
						 
						 useravail=true;
					}
					else
					{
						newusers=newusers+splitusers[i]+"##";
						 newnames=newnames+splitnames[i]+"##";
						 newtype=newtype+splittype[i]+"##";
						 
						 newread=newread+splitread[i]+"##";
					}
				}
				
				// Each list now ends with "##" after every entry. For example, users "bob##carol"
				// with read "Y##Y" and sender carol becomes "bob##carol##" and "Y##N##".
				users=newusers;
				names=newnames;
				type=newtype;
				read=newread;
				 
				
				SharedPreferences settings1 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
				Editor ed1 = settings1.edit();
				ed1.putString("users", users);
				ed1.putString("names", names);
				ed1.putString("type", type);
				ed1.putString("read", read);

				ed1.commit();
				
				// A sender missing from the contact list is added to "pushfrom" in the "push"
				// prefs, unless it equals the member's own username (compared ignoring case).
				// Duplicates are skipped. For example, "bob##" with sender carol becomes
				// "bob##carol##", and sender bob leaves it unchanged.
				if(!useravail)
				{
					SharedPreferences pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);
		
					String userssent = pushPrefs.getString("pushfrom", "");
		
					SharedPreferences mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					String member = mPrefs.getString("MemberUsername", "");
		
					if (!user[1].equalsIgnoreCase(member)) {
		
						if (!userssent.isEmpty() && !userssent.equals(null)) {
		
							String[] usersentar = userssent.split("##");
		
							Boolean userch = true;
		
							for (int l = 0; l < usersentar.length; l++) {
		
								if (usersentar[l].equals(user[1])) {
		
									userch = false;
									break;
		
								}
		
							}
		
							if (userch) {
		
								userssent = userssent + user[1] + "##";
		
								Editor ed = pushPrefs.edit();
								ed.putString("pushfrom", userssent);
								ed.commit();
		
							}
		
						} else {
		
							userssent = user[1] + "##";
							Editor ed = pushPrefs.edit();
		
							ed.putString("pushfrom", userssent);
							ed.commit();
		
						}
		
					}
		
				}
	
	        // Sends the real coordinates, so displayNotification takes the location branch. An SOS
	        // without a "longi" extra never reaches this call and posts no notification.
	        generateNotification(context, message,url,lati,longi);
               }
            }
            else if(user[1].equalsIgnoreCase("YOD"))
            {
            	// A second field of "YOD" (any case) overrides the url with "YOD".
            	// displayNotification then opens YupOfDay, and nothing is recorded.
            	generateNotification(context, message,"YOD",lati,longi);
            }
            else
            {
            
            	
               
                 // Only url "nothing" is recorded, under type "simple". All other urls are
                 // notified directly in the inner else.
                 if(url.equals("nothing"))
            {
    				Calendar c = Calendar.getInstance();
    				System.out.println("Current time => "+c.getTime());
    				
    				SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss" );
    					String formattedDate = df.format(c.getTime());
    						Log.e("currentDateandTime", formattedDate + "");
    				
    				typ="simple";
    					
    					if(storedcount.isEmpty())
    			         {
    						ed6.putString("pushcount", user[1] + ",");
    						ed6.putString("timer", formattedDate + ",");
    						ed6.putString("recmsg", user[0] + ",");
    						ed6.putString("type", typ + ",");
    						// Zero coordinates are written as placeholders so the six "pushinfo"
    						// lists stay the same length.
    						ed6.putString("lati",0 + ",");
    						ed6.putString("longi",0 + ",");
    				         }
    				         else
    				         {
    				        	 ed6.putString("pushcount", storedcount + user[1] + ",");
    								ed6.putString("timer", timer + formattedDate + ",");
    								ed6.putString("recmsg", recmsg + user[0] + ",");
    								ed6.putString("type", typemessage + typ + ",");
    								ed6.putString("lati", latitude +0+","  );
    								ed6.putString("longi", longitude +0+ "," );
    				        	 
    				         }
    					         
    					         ed6.commit();
            	// Same contact-list update as in the SOS branch: only the sender's read flag is
            	// set to "N", and entries are rewritten with trailing "##".
            	mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);

    					users = mPrefs.getString("users", "");
    					names = mPrefs.getString("names", "");
    					type  = mPrefs.getString("type", "");
    					read  = mPrefs.getString("read", "");
    					
    					String[] splitusers=users.split("##");
    					String[] splitnames=names.split("##");
    					String[] splittype=type.split("##");
    					String[] splitread=read.split("##");
    					
                        
                        String newusers="";
                         String newnames="";
                         String newtype="";
                         String newread="";
    					
    					Boolean useravail=false;
    					
    					for(int i=0;i<splitusers.length && !users.isEmpty();i++)
    					{
    						if(splitusers[i].equals(user[1]))
    						{
    							 
    							 newusers=newusers+splitusers[i]+"##";
    							 newnames=newnames+splitnames[i]+"##";
    							 newtype=newtype+splittype[i]+"##";
    							 newread=newread+"N"+"##";
    							 
    							 useravail=true;
    						}
    						else
    						{
    							newusers=newusers+splitusers[i]+"##";
    							 newnames=newnames+splitnames[i]+"##";
    							 newtype=newtype+splittype[i]+"##";
    							 
    							 newread=newread+splitread[i]+"##";
    						}
    					}
    					
    					users=newusers;
    					names=newnames;
    					type=newtype;
    					read=newread;
    					 

    					SharedPreferences settings1 = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
    					Editor ed1 = settings1.edit();
    					ed1.putString("users", users);
    					ed1.putString("names", names);
    					ed1.putString("type", type);
    					ed1.putString("read", read);

    					ed1.commit();
    					
    					// Same "pushfrom" bookkeeping as in the SOS branch for senders not found
    					// in the contact list.
    					if(!useravail)
    					{
               SharedPreferences pushPrefs = getSharedPreferences("push", Context.MODE_PRIVATE);

					String userssent = pushPrefs.getString("pushfrom", "");

					SharedPreferences mPrefs = getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
					String member = mPrefs.getString("MemberUsername", "");

					if (!user[1].equalsIgnoreCase(member)) {

						if (!userssent.isEmpty() && !userssent.equals(null)) {

							String[] usersentar = userssent.split("##");

							Boolean userch = true;

							for (int l = 0; l < usersentar.length; l++) {

								if (usersentar[l].equals(user[1])) {

									userch = false;
									break;

								}

							}

							if (userch) {

								userssent = userssent + user[1] + "##";

								Editor ed = pushPrefs.edit();
								ed.putString("pushfrom", userssent);
								ed.commit();

							}

						} else {

							userssent = user[1] + "##";
							Editor ed = pushPrefs.edit();

							ed.putString("pushfrom", userssent);
							ed.commit();

						}

					}
	           	 
	           	 
               }
               
               // lati is still "empty" here, so displayNotification routes on url "nothing".
               generateNotification(context, message,url,lati,longi);
            }
            else
            generateNotification(context, message,url,lati,longi);
            }
            }
        else
        {
           
             
            // Text without "~" reaches displayNotification unchanged, and it is routed by the url
            // alone.
            generateNotification(context, message,url,lati,longi);
        }
            }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        // Only logs; the count of deleted messages is not used.
        Log.i(TAG, "Received deleted messages notification");
        
    }

    @Override
    public void onError(Context context, String errorId) {
        // Only logs the error ID; the stored registration is left as it is.
        Log.i(TAG, "Received error: " + errorId);
        
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.i(TAG, "Received recoverable error: " + errorId);
        
        // The base class decides whether the operation is retried.
        return super.onRecoverableError(context, errorId);
    }

    /**
     * Issues a notification to inform the user that server has sent a message.
     */
	private static void generateNotification(Context context, String message,String url,String lati,String longi) {
        
    	 
     displayNotification( context,  message, url, lati, longi);
    	 
    }

	/**
	 * Builds and posts one notification. A lati other than "empty" means a location alert that
	 * opens NotifyInfo. Otherwise url "nothing" also opens NotifyInfo, "YOD" opens YupOfDay, and
	 * any other url opens UrlHandlerPush. Both NotifyInfo branches post nothing, and only log,
	 * when no MemberUsername is saved.
	 */
	protected static void displayNotification(Context context, String message,String url,String lati,String longi) {
    	  SharedPreferences setter = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
          // "voice" selects the sound: "sound1" (any case) picks the yup resource and "sound2"
          // picks yup_female. Any other value leaves the sound field unset, and the defaults below
          // do not include DEFAULT_SOUND.
          String sound = setter.getString("voice", "");
         
          
        int icon = R.drawable.yupappicon;
       
       
        NotificationManager nm = (NotificationManager) 
                 context.getSystemService(Context.NOTIFICATION_SERVICE);
         
         Intent notificationIntent;

         String title = context.getString(R.string.app_name);
        
         Log.e("mymessage", message + "");
         Log.e("url", url + "");
         
         if(!lati.equals("empty"))
         {
        	 Log.e("HELLO", "1111");
        	 SharedPreferences mPrefs= context.getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
       		
       			String member = mPrefs.getString("MemberUsername", "");
         
       		if(!member.isEmpty() && !member.equals(null))
    		{
        // The "user" extra "all" is passed to NotifyInfo. SINGLE_TOP with CLEAR_TOP reuses an
        // existing instance instead of stacking a new one.
        notificationIntent = new Intent(context,NotifyInfo.class);
        notificationIntent.putExtra("user", "all");
        notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
        
        
        // notimap grows with each location alert, so every alert gets its own PendingIntent. With
        // flags 0, an equal intent under the same request code would reuse the existing
        // PendingIntent.
        PendingIntent intent = PendingIntent.getActivity(context, notimap, notificationIntent, 0 );
        
        Notification notification = new NotificationCompat.Builder(context)
        .setContentIntent(intent)
        .setContentTitle(title)
        .setContentText(message)
        .setSmallIcon(icon)
        .setVibrate(new long[]{100,250,100,500})
        
        .build();
        
        // The notification is removed from the shade once the user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        
        if(sound.equalsIgnoreCase("sound1"))
        {
        	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup);
        }
        else if(sound.equalsIgnoreCase("sound2"))
        {
        	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup_female);
        }
       
        notification.defaults=Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE ;
         
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        
        
        Log.d("Send Notification", "id: " + notificationID);
        
        // Posted under the current notificationID, which is then advanced along with notimap so
        // that the next alert is separate.
        nm.notify(notificationID, notification);
        
        notificationID++;
        notimap++;
    		}
    		else
    		{
    			
    			Log.e("hello in", "Hello here i Am in");
    		}
         }
         else
         {
         
         if(url.equals("nothing"))
         {
        	 SharedPreferences mPrefs= context.getSharedPreferences("IDvalue", Context.MODE_PRIVATE);
        
        			String member = mPrefs.getString("MemberUsername", "");
           
    		if(!member.isEmpty() && !member.equals(null))
    		{
    			Log.e("HELLO", "1111");
           notificationIntent = new Intent(context,NotifyInfo.class);
           notificationIntent.putExtra("user", "all");
           notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
           
           // Request code 0 is shared by every "nothing" notification. They all resolve to the
           // same PendingIntent, which is valid because the intent carries the same fixed extra
           // each time.
           PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0 );
           
           Notification notification = new NotificationCompat.Builder(context)
           .setContentIntent(intent)
           .setContentTitle(title)
           .setContentText(message)
           .setSmallIcon(icon)  
           .setVibrate(new long[]{100,250,100,500})
           
           .build();
           
           notification.flags |= Notification.FLAG_AUTO_CANCEL;
           if(sound.equalsIgnoreCase("sound1"))
           {
           	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup);
           }
           else if(sound.equalsIgnoreCase("sound2"))
           {
           	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup_female);
           }
            
           notification.defaults=Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
            
           notification.defaults |= Notification.DEFAULT_VIBRATE;
           
           
           Log.d("Send Notification", "id: " + notificationID);
           
           nm.notify(notificationID, notification);
           
           notificationID++;
    		}
    		else
    		{
    			Log.e("hello in", "Hello here i Am in");
    		}
           
         }
         else if(url.equals("YOD"))
         {
        	 Log.e("HELLO", "1111");
        	 // YupOfDay gets no extras, so one shared request code 0 PendingIntent is enough here
        	 // as well.
        	 notificationIntent = new Intent(context,YupOfDay.class);
             notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
             
             PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0 );
             
             Notification notification = new NotificationCompat.Builder(context)
             .setContentIntent(intent)
             .setContentTitle(title)
             .setContentText(message)
             .setSmallIcon(icon)  
             .setVibrate(new long[]{100,250,100,500})
             
             .build();
             
             notification.flags |= Notification.FLAG_AUTO_CANCEL;
             if(sound.equalsIgnoreCase("sound1"))
             {
             	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup);
             }
             else if(sound.equalsIgnoreCase("sound2"))
             {
             	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup_female);
             }
              
             notification.defaults=Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
              
             notification.defaults |= Notification.DEFAULT_VIBRATE;
             
             
             Log.d("Send Notification", "id: " + notificationID);
             
             nm.notify(notificationID, notification);
             
             notificationID++;
         }
         else
         {
        	 Log.e("HELLO", "1111");
         // Only the part after the first "~" is kept, and it becomes both the visible text and the
         // "username" extra. For example, "New post~bob" shows "bob".
         if(message.contains("~"))
         {
        	 
        	 String users[]=message.split("~", -1);
        	 message=users[1];
         }
         	SharedPreferences settings = context.getSharedPreferences("IntegerValue", Context.MODE_PRIVATE);

	// The count stored by onMessage serves as the request code. Each URL notification therefore
	// keeps its own url and username extras instead of overwriting the previous pending one. For
	// example, the third message received uses request code 3.
	Integer mInteger =  settings.getInt("intval",0);
	 

	
		Log.e("Integer value", mInteger + "");
		
		 notificationIntent = new Intent(context,UrlHandlerPush.class);
	        notificationIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        // The url is handed to UrlHandlerPush as an extra, with "name" fixed to "nothing".
	        notificationIntent.putExtra("url", url+"");
	         notificationIntent.putExtra("username", message+"");
	         notificationIntent.putExtra("name", "nothing");
          PendingIntent intent = PendingIntent.getActivity(context, 
                     mInteger, notificationIntent, 0 );
          
          Notification notification = new NotificationCompat.Builder(context)
          .setContentIntent(intent)
          .setContentTitle(title)
          .setContentText(message)
          .setSmallIcon(icon)  
          .setVibrate(new long[]{100,250,100,500})
          
          .build();
          
          notification.flags |= Notification.FLAG_AUTO_CANCEL;
          if(sound.equalsIgnoreCase("sound1"))
          {
          	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup);
          }
          else if(sound.equalsIgnoreCase("sound2"))
          {
          	notification.sound=Uri.parse("android.resource://com.brinevan/" + R.raw.yup_female);
          }
           
          notification.defaults=Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE;
           
          notification.defaults |= Notification.DEFAULT_VIBRATE;
          
          
          Log.d("Send Notification", "id: " + notificationID);
          
          nm.notify(notificationID, notification);
          
          // Only the notification ID advances here; the request code already differs per message
          // through "intval".
          notificationID++;
         }
         }

	 
    }


}
