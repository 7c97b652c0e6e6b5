/*
 * Tests courceDataObject's two loads against the stub course service, which runs on a free local
 * port whose address the tests pass through the cource.authority system property. Inputs (genre,
 * shopId) and results (shopList, shopData) are static fields set and read through the class, while
 * the loads run on an instance.
 */
package travel.itours.omura.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CourceService;

@RunWith(RobolectricTestRunner.class)
public class courceDataObjectTest {

    /**
     * Static, so the server that the first test starts is reused by later tests in the same class
     * loader instead of being bound again.
     */
    private static String service;

    /**
     * Port 0 makes the system pick a free port; the socket is closed so that the number can be
     * handed on.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Before
    public void startService() throws Exception {
        if (service == null) {
            int port = freePort();
            // main reads stubs/courses.jsonl relative to the working directory, so these tests
            // must run from the project root.
            CourceService.main(new String[] {Integer.toString(port)});
            service = "localhost:" + port;
        }
        // Set again before every test because the failure test points the property at a port with
        // no listener.
        System.setProperty("cource.authority", service);
    }

    @Test
    public void loadShopListGivesTheGenresCoursesInServedOrder() throws Exception {
        courceDataObject courses = new courceDataObject();
        courceDataObject.genre = 1;
        courses.loadShopList();

        // The list keeps the order of the reply's order array, while shopData maps each id to its
        // course object.
        assertEquals(Arrays.asList("3", "1"), courceDataObject.shopList);
        assertEquals(2, courceDataObject.shopData.size());
        assertEquals("Island drive", ((JSONObject) courceDataObject.shopData.get("3")).getString("name"));
        assertEquals("Park cherry blossom walk", ((JSONObject) courceDataObject.shopData.get("1")).getString("name"));
    }

    @Test
    public void loadShopKeepsTheCoursesDataUnderItsId() throws Exception {
        courceDataObject course = new courceDataObject();
        courceDataObject.shopId = "2";
        course.loadShop();

        assertEquals("Bay seafood tour", ((JSONObject) courceDataObject.shopData.get("2")).getString("name"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void failedRequestsLeaveTheListEmptyAndTheDetailsUnchanged() throws Exception {
        courceDataObject course = new courceDataObject();
        courceDataObject.shopId = "99";
        courceDataObject.shopData.put("1", "kept");
        course.loadShop();
        // The stub answers 404 for id 99, and shopData must come back exactly as it was before the
        // call.
        assertEquals(Map.of("1", "kept"), courceDataObject.shopData);

        System.setProperty("cource.authority", "localhost:" + freePort());
        courceDataObject unreachable = new courceDataObject();
        courceDataObject.genre = 0;
        courceDataObject.shopList.add("1");
        courceDataObject.shopData.put("1", "stale");
        unreachable.loadShopList();
        // An unreachable service must empty both the list and the details, including the stale
        // entries put there above.
        assertTrue(courceDataObject.shopList.isEmpty());
        assertTrue(courceDataObject.shopData.isEmpty());
    }
}
