/*
 * Helpers that store a per-install identifier and a language choice in shared preferences, and
 * size an ImageView inside a RelativeLayout from coordinates designed for a 640-pixel-wide screen.
 * getUUID caches its result in a static field, so after the first call it never reads preferences
 * again.
 */
package travel.itours.omura.kr;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.UUID;

public class YoshizouUtil {

    int lang = 1;
    static final String TAG_GCM = "itours";
    static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

    public static int getLangId(final Context context) {
        // Reads the same preferences file that getUUID writes, returning 1 when no "lang" entry is
        // stored.
        return context.getSharedPreferences(YoshizouUtil.UUID_KEY, Context.MODE_MULTI_PROCESS).getInt("lang", 1);
    }

    private static final String UUID_KEY = "travel.itours.omura.kr";
    private static String uuid = null;

    public static String getUUID(final Context context) {
        if (uuid != null) {
            return uuid;
        }
        SharedPreferences preferences = context.getSharedPreferences(UUID_KEY, Context.MODE_PRIVATE);
        uuid = preferences.getString(UUID_KEY, null);
        // A random identifier is created only when neither the cache nor preferences hold one;
        // commit writes synchronously, so it is stored before being returned.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(UUID_KEY, uuid);
            editor.commit();
        }
        return uuid;
    }

    public static void setImageScaleForRelativeLayout(WindowManager w, ImageView im, int width, int height, int mLeft, int mTop, int mButtom, int mRight) {
        Display d = w.getDefaultDisplay();
        int dispWidth = d.getWidth();
        int dispHeight = d.getHeight();
        int bmWidth = ((BitmapDrawable)im.getDrawable()).getBitmap().getWidth();
        int bmHeight =  ((BitmapDrawable)im.getDrawable()).getBitmap().getHeight();
        // Design values use a 640-wide screen, so on a 1080-wide display per2 is 1.6875 and a
        // width of 320 becomes 540 pixels.
        float per2 = ( (float)dispWidth/640);
        // A uniform scale that fits the bitmap to the scaled view width: a 270-pixel bitmap in
        // that 540-pixel view gives 2.0. The casts above throw if the drawable is not a
        // BitmapDrawable.
        float per1 = (width*per2)/bmWidth;



        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((int)(width*per2),(int)(height*per2));
        param.setMargins((int)(mLeft*per2),(int)(mTop*per2),(int)(mRight*per2),(int)(mButtom*per2));
        im.setLayoutParams(param);

        Matrix mtrx = new Matrix();
        mtrx.postScale(per1,per1);

        im.setImageMatrix(mtrx);
        im.postInvalidate();
    }
}
