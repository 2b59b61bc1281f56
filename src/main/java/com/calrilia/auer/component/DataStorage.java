package com.calrilia.auer.component;

import org.json.JSONArray;

/**
 * Storage of all kinds of data and status.
 * 
 * */
public class DataStorage {
	
	/*--------------- Cookie ----------------*/
	public static String m_cookie = "";
	
	/*--------------- Web Roadmap --------------*/
	/**webpage transfer roadmap**/
	public static JSONArray m_Web_Roadmap;
	
		
	/*------------- APP info and status-----------*/
	public static long m_lastUpdateTime;
	public static String m_Network_Request_Record = "";
	
	/*------------- App Redirected Info-----------*/
	public static String m_RedirectedAppInfoSpecNO;
	/**
	 * Filled by StartUpActivity from an "install" link with path segments 1 and 2. Both are empty
	 * strings when the path has fewer than three segments.
	 */
	public static String m_RedirectedAppInfoUserHash;
	public static String m_RedirectedAppInfoEventNo;
	
	// cached database values
	public static String m_myid;
	public static String m_mynickname;

}
