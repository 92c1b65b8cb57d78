/*
 * Process-wide mutable settings shared through public static fields; the request counter starts at
 * 300.
 */
package com.evredex.business.util;

import java.util.concurrent.atomic.AtomicInteger;

public class GlobalConfig {

	public static AtomicInteger requestCounter = new AtomicInteger(300);

	public static boolean debugEnabled = false;

	public static String lastStatus = "-1";
}
