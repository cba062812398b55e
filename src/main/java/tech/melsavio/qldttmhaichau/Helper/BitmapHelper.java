/*
 * Loads photos and shrinks them. getBitmapFromFile decodes a file at a reduced sample size and
 * then applies its EXIF rotation. scaleImageUri and scaleImage produce a copy 1920 pixels wide
 * with the same aspect ratio: scaleImageUri always does, and scaleImage only when the image is
 * wider than that. Both draw the copy through resizeBitmap.
 */
package tech.melsavio.qldttmhaichau.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class BitmapHelper {
	
	public static Bitmap getBitmapFromFile(String fileUri, int requestWidth, int requestHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills options.outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;

    	BitmapFactory.decodeFile(fileUri, options);

    	// Calculate inSampleSize

    	// Raw height and width
    	BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		// This flag is reset to false before the real decode; only the first options object is
		// used for the bounds pass.
		decodeOptions.inJustDecodeBounds = true;

    	final int rawHeight = options.outHeight;
    	final int rawWidth = options.outWidth;
    	int inSampleSize = 1;

    	// Get good size
    	decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

    	// The ratio is rounded and need not be a power of two, so a 3000-pixel height requested at
    	// 600 gives 5.
    	if (rawHeight > requestHeight) {
			// Calculate ratio of height to requestedHeight
			inSampleSize = Math.round((float) rawHeight / (float) requestHeight);
		}

		// This check runs after the height ratio and replaces it when the width is still too
		// large. For raw 4000 wide by 1200 tall, requested at 1000x600, the height gives 2; then
		// 4000/2=2000 > 1000, so the result becomes 4.
		if (rawWidth / inSampleSize > requestWidth) {
			inSampleSize = Math.round((float) rawWidth / (float) requestWidth);
		}

		decodeOptions.inSampleSize = inSampleSize;
    	decodeOptions.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(fileUri, decodeOptions);

		// Rotate image
		try {
			ExifInterface exif = new ExifInterface(fileUri);
			String orientationAttribute = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			// A missing orientation tag counts as normal. Any orientation other than the three
			// rotations below, including mirrored ones, leaves the angle at 0.
			int orientation = ExifInterface.ORIENTATION_NORMAL;
			if (orientationAttribute != null) {
				orientation = Integer.parseInt(orientationAttribute);
			}
			int rotationAngle = 0;

			if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
				rotationAngle = 90;
			}

			if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
				rotationAngle = 270;
			}

			if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
				rotationAngle=180;
			}

			Matrix matrix = new Matrix();
			// The bitmap is rotated about its centre. createBitmap with filtering on returns the
			// rotated copy, and at angle 0 the content is unchanged.
			matrix.setRotate(rotationAngle, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
			return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// This is reached only when reading EXIF throws IOException, so the decoded bitmap is
		// dropped and the caller gets null.
		return null;
	}

	public static Bitmap scaleImageUri(Context mContext, Uri selectedImageUri) {
		if(selectedImageUri == null) {
			return null;
		}
		try {
			Bitmap realImage = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImageUri);

			double height = realImage.getHeight();
			double width = realImage.getWidth();

			// The width is forced to 1920 even when the source is narrower, so small images get
			// enlarged. For example, 4032x3024 gives 3024*(1920/4032)=1440.
			int newHeight = (int) (height * (1920 / width));

			return resizeBitmap(realImage, 1920, newHeight);
		} catch (IOException e) {
			return null;
		}
	}
	
	public static Bitmap resizeBitmap(Bitmap bitmap,int newWidth,int newHeight) {
		Bitmap scaledBitmap = Bitmap.createBitmap(newWidth, newHeight,Bitmap.Config.ARGB_8888);

		float scaleX = newWidth / (float) bitmap.getWidth();
		float scaleY = newHeight / (float) bitmap.getHeight();
		float pivotX = newWidth / 2.0f;
		float pivotY = newHeight / 2.0f;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scaleX, scaleY, pivotX, pivotY);

		Canvas canvas = new Canvas(scaledBitmap);
		canvas.setMatrix(scaleMatrix);
		// The source is drawn centred on the pivot, so scaling about the pivot lands it at the
		// origin. For width 4000 to 1920: scaleX is 0.48, pivot 960, and the left edge starts at
		// 960-2000=-1040, which maps to 960+(-2000*0.48)=0.
		canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth()/2, pivotY - bitmap.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));

		return scaledBitmap;
	}

	public static Bitmap scaleImage(Bitmap photo) {
		// Images at most 1920 wide come back as the same instance, whatever their height.
		if(photo.getWidth() <= 1920) {
			return photo;
		} else {
			double height = photo.getHeight();
			double width = photo.getWidth();

			int newHeight = (int) (height * (1920 / width));
			return resizeBitmap(photo, 1920, newHeight);
		}
	}
}
