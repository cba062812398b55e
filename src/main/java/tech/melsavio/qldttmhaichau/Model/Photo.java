package tech.melsavio.qldttmhaichau.Model;

import android.graphics.Bitmap;

/**
 * A photo picked for a progress report, not yet sent.
 */
public class Photo {
    private String name;
    private Bitmap bitmap;

    public Photo(String name, Bitmap bitmap) {
        this.name = name;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
