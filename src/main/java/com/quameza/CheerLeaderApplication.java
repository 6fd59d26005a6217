/*
 * Application subclass whose onCreate just defers to the superclass; it also holds one static
 * flag.
 */
package com.quameza;

import android.app.Application;

public class CheerLeaderApplication extends Application 
{
	  public static boolean MSCHARTBOOSTFLAG = true;
	  
      @Override
      public void onCreate() 
      {
            super.onCreate();
      }
}
