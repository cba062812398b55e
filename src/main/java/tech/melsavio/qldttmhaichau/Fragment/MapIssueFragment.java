/*
 * Shows issue locations as markers on a map. onCreateView finds the child map fragment and
 * requests the map asynchronously. onMapReady then positions the camera, registers this fragment
 * for marker clicks, keeps the map in googleMap and requests the location dots for the user's
 * level. Each dot becomes a marker whose icon and snippet depend on its state, and whose title
 * holds its id and category. A marker click zooms in on that marker and opens its info window.
 */
package tech.melsavio.qldttmhaichau.Fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import tech.melsavio.qldttmhaichau.Helper.ApiHelper;
import tech.melsavio.qldttmhaichau.Helper.GlobalVariable;
import tech.melsavio.qldttmhaichau.Model.Dot;
import tech.melsavio.qldttmhaichau.R;

public class MapIssueFragment extends Fragment implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener {
    private GoogleMap googleMap;
    Unbinder unbinder;

    public MapIssueFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_map_issue, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The layout must hold a SupportMapFragment with id mapView; otherwise the lookup returns
        // null and the getMapAsync call below throws.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        //set Camera position..
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(16.049582, 108.222351), 13));
        // The listener and the googleMap field are set in the same callback, so onMarkerClick
        // never runs before googleMap is assigned.
        googleMap.setOnMarkerClickListener(this);

        this.googleMap = googleMap;
        getAllLocations(googleMap);
    }

    private void getAllLocations(GoogleMap googleMap) {
        // Dots are requested for the user's level. A failure shows the connection error and leaves
        // the map without markers.
        ApiHelper.getIssueService().getDots(GlobalVariable.user_global.getLevel()).enqueue(new Callback<ArrayList<Dot>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<Dot>> call, @NonNull Response<ArrayList<Dot>> response) {
                // Any non-200 code adds no markers and shows no message.
                if (response.code() == 200) {
                    for (Dot dot : response.body()) {
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(new LatLng(
                                        dot.getLocation().getLat().floatValue(),
                                        dot.getLocation().getLng().floatValue()
                                ));

                        // States 0, 1, 2 and 5 each get their own icon and label; any other state
                        // keeps the default marker icon and no snippet.
                        if (dot.getState() == 0) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.green_dot));
                            markerOptions.snippet("Đã xử lý");
                        } else if (dot.getState() == 1) {
                            markerOptions.snippet("Chờ duyệt");
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.blue_dot));
                        } else if (dot.getState() == 2) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.red_dot));
                            markerOptions.snippet("Đang xử lý");
                        } else if (dot.getState() == 5) {
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.organ_dot));
                            markerOptions.snippet("Phản ánh ảo");
                        }
                        // For example, a dot with id 12 in category Roads gets the title "#12,
                        // Roads".
                        markerOptions.title("#" + dot.getId() + ", " + dot.getCategory());
                        googleMap.addMarker(markerOptions);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<Dot>> call, @NonNull Throwable t) {
                // The toast is skipped when the fragment is no longer attached, since getString
                // needs a host.
                if (isAdded())
                    Toast.makeText(getContext(), getString(R.string.connection_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        //set Camera position..
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 18));
        marker.showInfoWindow();
        // Returning true consumes the click, so the map's default marker handling is skipped and
        // only the zoom to level 18 and the info window above apply.
        return true;
    }
}
