/*
 * Builds and shows a confirm/cancel dialog in its constructor. Only the positive button calls
 * onClickListener, and its text is recoloured after show(), once the buttons exist.
 */
package tech.melsavio.qldttmhaichau.Helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

public class CustomDialog extends AlertDialog.Builder {
	public CustomDialog(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
		super(context);

		setTitle(title);
		setMessage(message);
		setPositiveButton("Xác nhận", onClickListener);
		// A null listener means this button only dismisses the dialog.
		setNegativeButton("Huỷ", null);

		AlertDialog dialog = show();

		dialog.getButton(AlertDialog.BUTTON_POSITIVE)
			  .setTextColor(Color.parseColor("#ff669900"));
	}
}
