/*
 * A fragment pager adapter that reports zero pages. With a count of zero, the pager has no
 * positions for which to request fragments from getItem.
 */
package tech.melsavio.qldttmhaichau.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class StatisticPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> titles;

    public StatisticPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
