/*
 * Holds debug settings and an entries list in one instance created at class load. The static
 * methods read only that shared instance.
 */
package com.melmelia.sdk.debug;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug switch
 */
public final class DebugConfig {

	private static DebugConfig	instance	= new DebugConfig();

	private boolean verbose = false;

	private boolean logEnabled = true;

	private String mode = "DEBUG";
	
	private boolean active = true;

	private boolean paused = false;

	private int maxSize = 1000;
	
	private String tag = "";

	private List<Object> entries = new ArrayList<Object>();

	private DebugConfig() {
	}

	public static void dumpIfDebug() {
		try {
			// Returns at once unless mode equals "DEBUG" ignoring case. mode starts as "DEBUG", so
			// the entries are walked.
			if (!"DEBUG".equalsIgnoreCase(instance.mode)) {
				return;
			}
			for (Object entry : instance.entries) {
				
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed, so callers never see a failure from here.
			e.printStackTrace();
		}
	}

	/**
	 * Unlike dumpIfDebug, this walks the entries whatever the mode is.
	 */
	public static void dumpEntries() {
		try {
			for (Object s : instance.entries) {
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
