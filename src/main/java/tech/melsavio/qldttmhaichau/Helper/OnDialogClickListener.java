package tech.melsavio.qldttmhaichau.Helper;

/**
 * Xử lý sự kiện click vào "Chạy" ở dialog
 */

public interface OnDialogClickListener {
    void onDialogImageRunClick();
}
