/*
 * Declares the Retrofit GET that fetches the list of camera markers.
 */
package tech.melsavio.qldttmhaichau.Interface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;

import tech.melsavio.qldttmhaichau.Model.CameraMarker;

public interface CameraService {
    @GET("/api/camera")
    Call<ArrayList<CameraMarker>> getAllMarker();
}
