/*
 * Shows a popup menu built from R.menu.menu_assignment and anchored to a given view. The click
 * listener returns true for the items phuong, thanh_pho and quan, which marks the click as
 * consumed. Any other item breaks out of the switch and returns false, so the click is left
 * unhandled.
 */
package tech.melsavio.qldttmhaichau.Presenter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;

import tech.melsavio.qldttmhaichau.R;

public class IssueDetailPresenter {

    private Context context;

    public IssueDetailPresenter(Context context) {
        this.context = context;
    }

    /**
     * Uses the context argument to build the menu, not the context field stored by the
     * constructor. The menu is inflated and its listener attached before show() displays it.
     */
    public void showPopupMenu(Context context, View view){
        PopupMenu popupMenu = new PopupMenu(context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_assignment, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()){

                    case R.id.phuong:
                        return  true;

                    case R.id.thanh_pho:
                       return  true;

                    case R.id.quan:
                        return  true;

                    default:
                        break;

                }
                return false;
            }
        });
        popupMenu.show();
    }
}
