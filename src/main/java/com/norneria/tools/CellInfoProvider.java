/*
 * Reads subscriber and serving-cell identifiers from the TelephonyManager obtained at construction
 * and returns them as strings. Each cell getter first checks the current network type. The four
 * CDMA-family types read CdmaCellLocation through reflection, looking up the class and its getter
 * by name, while every other type reads a GsmCellLocation directly. Every call queries the
 * telephony service again, so nothing is cached. Failures never propagate: they are logged and
 * turned into a sentinel, "unknown" for cell ID and area, "-1" for the network ID.
 */
package com.norneria.tools;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CellInfoProvider {
	
	private Context context;
	
	public CellInfoProvider(Context context) {
		// The manager is fetched once here and shared by all getters; its field is declared below
		// the constructor.
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		this.context = context;
	}

	TelephonyManager telephonyManager;

	public final String getImsi() {
		String imsi = telephonyManager.getSubscriberId();
		// A null subscriber ID becomes the fixed placeholder "000000", so callers never receive
		// null from this method.
		if(imsi == null)
			imsi = "000000";
		DebugLog.log("Information", "Information:IMSI:"+imsi);
		return  imsi;
	}
	public final String getCid(){
    	int networkType = telephonyManager.getNetworkType();
    	// Only EVDO rev 0, EVDO rev A, CDMA and 1xRTT count as CDMA here; any other value,
    	// including NETWORK_TYPE_UNKNOWN, falls through to the GSM branch.
    	if(networkType==TelephonyManager.NETWORK_TYPE_EVDO_0 ||
    	   networkType==TelephonyManager.NETWORK_TYPE_EVDO_A ||
    	   networkType==TelephonyManager.NETWORK_TYPE_CDMA ||
    	   networkType==TelephonyManager.NETWORK_TYPE_1xRTT ){
    		  Class combClass=null;
    		   try {
    		    combClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
    		   } catch (ClassNotFoundException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		    return "unknown";
    		   }    		   
    		   Method method;
    		   try {
    		    // A SecurityException from setAccessible and a missing getter both end the method
    		    // with "unknown" before the location is read.
    		    method = combClass.getMethod("getBaseStationId");
    		    method.setAccessible(true);
    		   } catch (SecurityException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		    return "unknown";
    		   } catch (NoSuchMethodException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		    return "unknown";
    		   }
    		   try{
    		    Object loc = telephonyManager.getCellLocation();
    		    if(loc == null){
    		     return "unknown";
    		    }
    		    // invoke requires loc to be a CdmaCellLocation; any other location type raises
    		    // IllegalArgumentException, caught below, and the method returns "unknown". The
    		    // boxed result is unboxed by Integer.toString.
    		    Integer val = (Integer) method.invoke(loc);
    		    DebugLog.log("Information", "Information:CDMA Cid:"+val);
    		    return Integer.toString(val);
    		   }
    		   catch (IllegalArgumentException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		   } catch (IllegalAccessException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		   } catch (InvocationTargetException e) {
    		    DebugLog.log("Information", "getCid CDMA:"+e.getMessage());
    		    e.printStackTrace();
    		   }	
    		 return "unknown";
    	}
    	else{		   
       		GsmCellLocation loc=null;    		
    		   try{
    		    // The cast throws ClassCastException when the location has another type, for
    		    // example a CDMA location under an unlisted network type; the broad catch turns
    		    // that, and a SecurityException, into "unknown".
    		    loc=(GsmCellLocation) telephonyManager.getCellLocation();
    		    if(loc == null){
    		     return "unknown";
    		    }
    		    // The integer is passed through unchecked, so a negative value comes back as its
    		    // decimal string, for example -1 as "-1", not "unknown".
    		    int cid=loc.getCid();
    		    DebugLog.log("Information", "Information:GSM Cid:"+cid);
    		    return Integer.toString(cid);
    		   }catch (Exception e) {
    		    DebugLog.log("Information", "getCid GSM:"+e.getMessage());
    		    e.printStackTrace();
    		    return "unknown";
    		   }    		
    	}
	}
    	/**
    	 * Follows the same steps as getCid, but the CDMA branch reports getSystemId while the GSM
    	 * branch reports getLac, so the meaning of the result depends on the network type.
    	 */
    	public final String getLac( ){
    		int networkType = telephonyManager.getNetworkType();    		
        	if(networkType==TelephonyManager.NETWORK_TYPE_EVDO_0 ||
        	   networkType==TelephonyManager.NETWORK_TYPE_EVDO_A ||
        	   networkType==TelephonyManager.NETWORK_TYPE_CDMA ||
        	   networkType==TelephonyManager.NETWORK_TYPE_1xRTT	){
        		  Class combClass=null;
        		   try {
        		    combClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
        		   } catch (ClassNotFoundException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "unknown";
        		   }
        		   Method method;
        		   try {
        		    method = combClass.getMethod("getSystemId");
        		    method.setAccessible(true);
        		   } catch (SecurityException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "unknown";
        		   } catch (NoSuchMethodException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "unknown";
        		   }
        		   try{
        		    Object loc = telephonyManager.getCellLocation();
        		    if(loc == null){
        		     return "unknown";
        		    }
        		    Integer val = (Integer) method.invoke(loc);
        		    DebugLog.log("Information", "Information:CDMA lac:"+val);
        		    return Integer.toString(val);

        		   }
        		   catch (IllegalArgumentException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   } catch (IllegalAccessException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   } catch (InvocationTargetException e) {
        		    DebugLog.log("Information", "getLac CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   }	
        		 return "unknown";
    		}
    		else{
    		GsmCellLocation loc=null;
    		 try{
    		    // A null location returns "unknown" before any read; a mismatched location type or
    		    // a missing permission ends in the catch below with the same result.
    		    loc=(GsmCellLocation) telephonyManager.getCellLocation();
    		    if(loc == null){
    				    return "unknown";
    				   }
    		    int lac=loc.getLac();
    		    DebugLog.log("Information", "Information:GSM Lac:"+lac);
    		    return Integer.toString(lac);
    		  
    		    }catch (Exception e) {
    		    DebugLog.log("Information", "getLac GSM:"+e.getMessage());
    		    e.printStackTrace();
    		    return "unknown";
    		   }
    		}
    	} 
    	
    /**
     * Uses "-1" for every failure, and only CDMA-family networks can produce a value: all other
     * types return "-1" at once without touching the cell location.
     */
    public final String getNid( ){
    		int networkType = telephonyManager.getNetworkType();
    		
        	if(networkType==TelephonyManager.NETWORK_TYPE_EVDO_0 ||
        	   networkType==TelephonyManager.NETWORK_TYPE_EVDO_A ||
        	   networkType==TelephonyManager.NETWORK_TYPE_CDMA ||
        	   networkType==TelephonyManager.NETWORK_TYPE_1xRTT	){
        		  Class combClass=null;
        		   try {
        		    combClass = Class.forName("android.telephony.cdma.CdmaCellLocation");
        		   } catch (ClassNotFoundException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "-1";
        		   }
        		   Method method;
        		   try {
        		    method = combClass.getMethod("getNetworkId");
        		    method.setAccessible(true);
        		   } catch (SecurityException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "-1";
        		   } catch (NoSuchMethodException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		    return "-1";
        		   }
        		   
        		   try{
        		    Object loc = telephonyManager.getCellLocation();
        		    if(loc == null){
        		     return "-1";
        		    }
        		    // A location that is not a CdmaCellLocation makes invoke throw
        		    // IllegalArgumentException, caught below, so the result is "-1".
        		    Integer val = (Integer) method.invoke(loc);
        		    DebugLog.log("Information", "Information:CDMA NID:"+val);
        		    return Integer.toString(val);

        		   }
        		   catch (IllegalArgumentException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   } catch (IllegalAccessException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   } catch (InvocationTargetException e) {
        		    DebugLog.log("Information", "getNID CDMA:"+e.getMessage());
        		    e.printStackTrace();
        		   }	
        		 return "-1";
    		}
    		else{
    		  return "-1";
    		}
    	} 

}
