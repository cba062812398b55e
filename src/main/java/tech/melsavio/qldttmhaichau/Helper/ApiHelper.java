/*
 * Builds Retrofit service proxies for the issue and camera APIs. Both are rooted at BASE_URL,
 * which the JVM system property api.base_url overrides when it is set.
 */
package tech.melsavio.qldttmhaichau.Helper;

import tech.melsavio.qldttmhaichau.Application.RetrofitClient;
import tech.melsavio.qldttmhaichau.Interface.CameraService;
import tech.melsavio.qldttmhaichau.Interface.IssueService;

public class ApiHelper {
	// Server address
	public static final String BASE_URL = System.getProperty("api.base_url", "https://city-reports.example/");

	public static IssueService getIssueService() {
		return RetrofitClient.getClient(BASE_URL)
		                     .create(IssueService.class);
	}
	
	/**
	 * Only this factory goes through getClient2, while getIssueService uses getClient; both get
	 * the same base URL.
	 */
	public static CameraService getCameraMarkerService() {
		return RetrofitClient.getClient2(BASE_URL)
		                     .create(CameraService.class);
	}
}
