/*
 * Static, process-wide mutable state that any class can read or replace; the maps are
 * unsynchronized HashMaps.
 */
package tech.melsavio.qldttmhaichau.Helper;

import java.util.HashMap;
import java.util.Map;

import tech.melsavio.qldttmhaichau.Model.User;

public class GlobalVariable {
	public static User user_global = new User();
	public static Map<String, String> mapIDAndWard = new HashMap<>();
	public static Map<String, String> activityState = new HashMap<>();
	public static boolean needRefresh;
}
