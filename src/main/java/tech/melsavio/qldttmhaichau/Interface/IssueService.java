/*
 * Declares the Retrofit endpoints for login, password change, issue reports and their handling,
 * assignments, categories, statistics and version checks; ApiHelper.getIssueService turns it into
 * a working proxy. @FormUrlEncoded methods send their map as form fields, while sendIssue and
 * updateProcess send a caller-built RequestBody as the body. Each method returns an unstarted Call
 * that the caller must execute or enqueue. Paths with a leading slash resolve from the host root,
 * and those without one resolve against the base URL's path.
 */
package tech.melsavio.qldttmhaichau.Interface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import tech.melsavio.qldttmhaichau.Model.Category;
import tech.melsavio.qldttmhaichau.Model.CategoryStatistics;
import tech.melsavio.qldttmhaichau.Model.Dot;
import tech.melsavio.qldttmhaichau.Model.Issue;
import tech.melsavio.qldttmhaichau.Model.IssueResponse;
import tech.melsavio.qldttmhaichau.Model.IssueStatistics;
import tech.melsavio.qldttmhaichau.Model.ReportWard;
import tech.melsavio.qldttmhaichau.Model.ResponseVersion;
import tech.melsavio.qldttmhaichau.Model.StatusStatistic;
import tech.melsavio.qldttmhaichau.Model.User;
import tech.melsavio.qldttmhaichau.Model.WardStatistics;

public interface IssueService {

    // POST

    // get auth token
    @FormUrlEncoded
    @POST("/api/auth/login")
    Call<User> login(@FieldMap Map<String, String> data);

    // Doi password
    @FormUrlEncoded
    @POST("/api/auth/reset")
    Call<ResponseBody> changePassword(@FieldMap Map<String, String> data);

    // Tra ho so
    @FormUrlEncoded
    @POST("/api/issues/{id}/return")
    Call<ResponseBody> declineDocument(@Path("id") String id, @FieldMap Map<String, String> data);

    // send issue
    @POST("/api/issues")
    Call<ResponseBody> sendIssue(@Body RequestBody data);

    // Nhan ho so
    @FormUrlEncoded
    @POST("/api/issues/{id}/check")
    Call<ResponseBody> accetpDocument(@Path("id") String id, @FieldMap Map<String, String> data);

    /**
     * As with the other /api/issues/{id} actions, the id fills the path and the map entries become
     * form fields.
     */
    @FormUrlEncoded
    @POST("/api/issues/{id}/spam")
    Call<ResponseBody> sendSpam(@Path("id") String id, @FieldMap Map<String, String> data);

    /**
     * The form fields go to /api/uuids, and the reply comes back as an unparsed ResponseBody.
     */
    @FormUrlEncoded
    @POST("/api/uuids")
    Call<ResponseBody> sendToken(@FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/auth/token/pop")
    Call<ResponseBody> resetToken(@FieldMap Map<String, String> body);

    // Gui tra loi ve ve chuyen khu vuc
    @FormUrlEncoded
    @POST("/api/issues/{id}/area")
    Call<ResponseBody> sendChangeArea(@Path("id") String id, @FieldMap Map<String, String> data);

    /**
     * This is not form-encoded, so the content type comes from the RequestBody the caller builds.
     */
    @POST("/api/issues/{id}/update")
    Call<ResponseBody> updateProcess(@Path("id") String id, @Body RequestBody data);

    @FormUrlEncoded
    @POST("/api/issues/{id}/command")
    Call<ResponseBody> sendCommand(@Path("id") String id, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/issues/{id}/category")
    Call<ResponseBody> changeCategory(@Path("id") String id, @FieldMap Map<String, String> data);

    // GET
    // get all list through json
    @GET("/api/issues")
    Call<IssueResponse> getIssues(@Query("page") String page);

    /**
     * It differs from getIssues only by the trailing slash, which Retrofit keeps, so the server
     * sees a distinct URL.
     */
    @GET("/api/issues/")
    Call<IssueResponse> getAfterImage(@Query("page") String page);

    @GET("/api/issues")
    Call<IssueResponse> getAssignment(@Query("sort") String sort,
                                      @Query("page") String page,
                                      @Query("user") String user,
                                      @Query("state") String status);

    /**
     * Same endpoint as getAssignment, filtered by ward instead of user and sort.
     */
    @GET("/api/issues")
    Call<IssueResponse> getAssignmentByWard(@Query("page") String page,
                                            @Query("ward") String wardID,
                                            @Query("state") String status);

    // get one issue using its id
    @GET("/api/issues/{id}")
    Call<Issue> getIssueById(@Path("id") String id);

    @GET("/api/report/statistic")
    Call<StatusStatistic> getStatisticStatus();

    /**
     * Retrofit URL-encodes level before inserting it into the path.
     */
    @GET("/api/thongke/phananh/{level}")
    Call<IssueStatistics> getIssueStatistics(@Path("level") String level);

    /**
     * With no leading slash, this path is appended to the base URL's path; for a base ending at
     * the host's "/", both forms reach the same address.
     */
    @GET("api/thongke/phananh/coordinate/{level}")
    Call<ArrayList<Dot>> getDots(@Path("level") String level);

    @GET("/api/categories")
    Call<ArrayList<Category>> getAllCategory();

    // Thong ke theo phuong
    @GET("/api/report/wards/issues")
    Call<List<WardStatistics>> getWardStatistics();

    /**
     * Same path as getWardStatistics; a null ward drops the query and makes the two calls
     * identical.
     */
    @GET("/api/report/wards/issues")
    Call<List<WardStatistics>> getGeneralStatisticByWard(@Query("ward") String ward);

    /**
     * Relative path, resolved like getDots.
     */
    @GET("api/report/categories/issues")
    Call<List<CategoryStatistics>> getCategoryStatistics(@Query("ward") String ward);

    @GET("api/report/users/issues")
    Call<StatusStatistic> getCategoryForExpert(@Query("user") String user);

    // expert
    // get process of this expert
    @GET("/api/assignments/users")
    Call<ArrayList<Issue>> getIssueForExpert(@Query("user") String id, @Query("paginate") String paginate);

    /**
     * This overloads getIssues by name but calls /api/assignments/users, with six filters that are
     * each left out when null.
     */
    @GET("/api/assignments/users")
    Call<IssueResponse> getIssues(@Query("page") String page,
                                  @Query("ward") String ward,
                                  @Query("category") String category,
                                  @Query("state") String stateCode,
                                  @Query("user") String user,
                                  @Query("deadline") String deadline
    );

    @GET("/api/versions")
    Call<ResponseVersion> getVersion();

    @GET("/api/rating-report-by-wards")
    Call<ArrayList<ReportWard>> getRatingWard(@Query("user") String user_id);

    /**
     * Returns the same ReportWard type as getRatingWard, from the category rating report.
     */
    @GET("/api/rating-report-by-categories")
    Call<ArrayList<ReportWard>> getReport(@Query("user") String user_id);
}
