/*
 * Full-screen viewer that pages through the image URLs passed in the launching intent and labels
 * each page with its number and whether it shows the violation state or the processed state.
 * onCreate reads FLAG, image_urls and POSITION, attaches ImageSliderAdapter and jumps to the
 * requested page. onPageSelected keeps both labels in step as the user swipes.
 */
package tech.melsavio.qldttmhaichau.Activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import tech.melsavio.qldttmhaichau.Adapter.ImageSliderAdapter;
import tech.melsavio.qldttmhaichau.R;

public class PhotoViewerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.txtTotal)
    TextView txtTotal;
    @BindView(R.id.txtState)
    TextView txtState;
    ArrayList<String> links;
    int flag = 1; // pages up to this number show the violation state, later ones the processed state

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_viewer);
        ButterKnife.bind(this);
        flag = getIntent().getIntExtra("FLAG", 1);
        // Without image_urls the activity shows an error toast and closes at once.
        if (getIntent().hasExtra("image_urls")) {
            links = getIntent().getStringArrayListExtra("image_urls");
            Log.d("hehe", String.valueOf(links));
            viewPager.setAdapter(new ImageSliderAdapter(this, links));
            txtTotal.setText("1 trên " + links.size());
            viewPager.addOnPageChangeListener(this);
            // The page listener is registered before the jump, so moving to a POSITION other than
            // 0 goes through onPageSelected and updates both labels.
            viewPager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
        } else {
            Toast.makeText(this, "Lỗi", Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @OnClick(R.id.btnClose)
    public void btnCloseClick() {
        finish();
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        txtTotal.setText((position + 1) + " trên " + links.size());
        // Example with FLAG 2: index 1 is shown as page 2, and 2 <= 2 gives the violation label;
        // index 2 is shown as page 3 and gets the processed label.
        if ((position + 1) <= flag) {
            txtState.setText("Ảnh hiện trạng vi phạm");
        } else {
            txtState.setText("Ảnh đã xử lý");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
