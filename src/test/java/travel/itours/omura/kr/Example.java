/*
 * Walks through the helpers as an app screen would and prints each result instead of asserting it:
 * the stored device and language ids, the layout params an ImageView gets when fitted from a
 * 200x100 box with four margins, and then the courses of genre 1 followed by one course's detail.
 * courceDataObject keeps its inputs and results in static fields while the loads run on an
 * instance, so genre must be set before loadShopList and shopId before loadShop, and each result
 * is read back from shopList and shopData.
 */
package travel.itours.omura.kr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What an app's screen does with these helpers; run it as the README says. */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("device id: " + YoshizouUtil.getUUID(context));
        System.out.println("language id: " + YoshizouUtil.getLangId(context));

        ImageView image = new ImageView(context);
        image.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createBitmap(500, 250, Bitmap.Config.ARGB_8888)));
        // The last four numbers are margins; YoshizouUtilTest shows them landing as left, top,
        // bottom and right, in that order.
        YoshizouUtil.setImageScaleForRelativeLayout(context.getSystemService(WindowManager.class),
                image, 200, 100, 10, 20, 30, 40);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        System.out.println("image: " + params.width + "x" + params.height + ", margins left " + params.leftMargin
                + " top " + params.topMargin + " right " + params.rightMargin + " bottom " + params.bottomMargin);

        courceDataObject courses = new courceDataObject();
        courceDataObject.genre = 1;
        courses.loadShopList();
        for (String id : courceDataObject.shopList) {
            System.out.println("course " + id + ": " + ((JSONObject) courceDataObject.shopData.get(id)).getString("name"));
        }
        courceDataObject.shopId = "2";
        courses.loadShop();
        System.out.println("detail of course 2: " + courceDataObject.shopData.get("2"));
    }
}
