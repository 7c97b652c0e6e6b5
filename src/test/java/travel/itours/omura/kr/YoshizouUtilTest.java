/*
 * Checks under Robolectric that YoshizouUtil hands out one device id and keeps it, reports
 * language 1 until one is stored, and scales a design-size image box and its margins to the
 * display.
 */
package travel.itours.omura.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class YoshizouUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void getUUIDMakesAnIdOnceAndKeepsIt() {
        String id = YoshizouUtil.getUUID(context);
        assertNotNull(id);
        // The id must be kept in the private preferences file named travel.itours.omura.kr, under
        // a key of the same name.
        assertEquals(id, context.getSharedPreferences("travel.itours.omura.kr", Context.MODE_PRIVATE)
                .getString("travel.itours.omura.kr", null));
        assertEquals(id, YoshizouUtil.getUUID(context));
    }

    @Test
    public void getLangIdIsOneUntilALanguageIsStored() {
        assertEquals(1, YoshizouUtil.getLangId(context));
        context.getSharedPreferences("travel.itours.omura.kr", Context.MODE_PRIVATE)
                .edit().putInt("lang", 2).commit();
        assertEquals(2, YoshizouUtil.getLangId(context));
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void setImageScaleForRelativeLayoutScalesA640WideLayoutToTheDisplay() {
        ImageView image = new ImageView(context);
        // With the MATRIX scale type the view draws with the matrix the helper sets, so
        // getImageMatrix below returns that matrix.
        image.setScaleType(ImageView.ScaleType.MATRIX);
        image.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(500, 250, Bitmap.Config.ARGB_8888)));
        image.layout(0, 0, 337, 168);

        YoshizouUtil.setImageScaleForRelativeLayout(context.getSystemService(WindowManager.class),
                image, 200, 100, 10, 20, 30, 40);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        // The qualifiers give a 1080-pixel-wide display, and 1080/640 = 1.6875; each expected
        // value is its argument times that, cut to an int: 200 gives 337.5, so 337; 100 gives 168;
        // margins 10, 20, 30, 40 give 16, 33, 50, 67.
        assertEquals(337, params.width);
        assertEquals(168, params.height);
        assertEquals(16, params.leftMargin);
        assertEquals(33, params.topMargin);
        assertEquals(50, params.bottomMargin);
        assertEquals(67, params.rightMargin);
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        // 0.675 is 337.5/500, the uncut width over the bitmap's width; 337/500 would fall outside
        // the 1e-4 tolerance.
        assertEquals(0.675f, values[Matrix.MSCALE_X], 1e-4f);
        assertEquals(0.675f, values[Matrix.MSCALE_Y], 1e-4f);
    }
}
