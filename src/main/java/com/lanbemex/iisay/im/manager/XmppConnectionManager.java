/*
 * Provides one lazily created, shared connection manager built on XmppConnManager, with static
 * setters for the Application, a login task and a logged-in flag. getConnection builds the
 * connection from the login config on first use and, when the flag is set, runs the stored login
 * task. setApp and setLongTask must therefore be called before that first call.
 */
package com.lanbemex.iisay.im.manager;

import android.app.Application;
import android.os.AsyncTask;

import com.lanbemex.iisay.im.util.CommonUtils;

import org.jivesoftware.smack.XMPPConnection;

/**
 * xmpp connection manager for this application
 */
public class XmppConnectionManager extends XmppConnManager {

	private static XmppConnectionManager xmppConnectionManager;

	private static Application app;

	private static AsyncTask<String, Integer, Integer> loginTask;

	private static boolean isLogined=false;
	
	private XmppConnectionManager() {
		super();
	}

	public static XmppConnManager getInstance() {
		return getInstance_2();
	}

	public static XmppConnectionManager getInstance_2() {
		if (xmppConnectionManager == null) {
			xmppConnectionManager = new XmppConnectionManager();
		}
		return xmppConnectionManager;
	}
	
	public static void setApp(Application application){
		app = application;
	}
	
	public static void setLongTask(AsyncTask<String, Integer, Integer> longTask){
		loginTask=longTask;
	}
	
	public static void setLoginFlag(boolean flag){
		isLogined=flag;
	}

	@Override
	public XMPPConnection getConnection() {
		// When no connection exists yet, init runs with the config read through app, and the flag
		// then decides whether the login task runs; an existing connection is returned unchanged.
		if (connection == null) {
			if (connection == null) {
				init(CommonUtils.getLoginConfig(app));
				if(isLogined){
					loginTask.execute();
				}
			}
			else{
				if(isLogined){
					loginTask.execute();
				}
			}
		}
		return connection;
	}
}
