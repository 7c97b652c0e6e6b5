/*
 * Fetches course records as JSON over blocking HTTP GET and stores them in static collections that
 * every instance shares. loadShopList fills shopList with IDs in server order and shopData with
 * each record under its ID, and loadShop adds one detail record under the current shopId. Callers
 * set the static query fields first: mode, location, shopId, and genre for the list. Creating an
 * instance resets most of these fields and replaces the shared collections, which discards any
 * data loaded through another instance. Network, HTTP and JSON errors are swallowed, leaving the
 * collections as they were at that point.
 */
package travel.itours.omura.kr;

import android.net.Uri;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class courceDataObject {


    public courceDataObject(){
        mode="1";
        location="" ;
        shopId="";
        target=0;
        shopList=new ArrayList<String>();
        // Raw map whose values are the JSONObject records, keyed by ID string.
        shopData=new HashMap();
        searchGenre=new ArrayList<String>();
    }
    /**
     * The host can be overridden with the cource.authority system property, otherwise it defaults
     * to service.example.
     */
    private String authority = System.getProperty("cource.authority", "service.example");
    private String scheme = "http";
    private String path;
    public String appId="2";
    public static String mode;
    public static String location;
	public static int genre;
    public static String shopId;
    public int target;
    public static String order;
    public static List <String> shopList;
    public static HashMap shopData;
    public static List<String> searchGenre;

	public void loadShop(){
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        // Both the connect and read timeouts are 10 seconds, so a call can block that long on each
        // phase; it must run off the UI thread.
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        Uri.Builder b=new Uri.Builder();
        path="/courceDetail.php";
        b.scheme(scheme);
        b.authority(authority);
        b.path(path);

        b.appendQueryParameter("id",shopId);
        b.appendQueryParameter("appId",appId);
        b.appendQueryParameter("mode",mode);
        b.appendQueryParameter("location",location);

        String url = b.toString();

        HttpUriRequest httpRequest = new HttpGet(url);
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpRequest);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        String apiResult=null;
        // A failed request or any status other than 200 leaves apiResult null, so nothing is
        // stored.
        if(response!=null){
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = response.getEntity();
                try {
                    apiResult = EntityUtils.toString(httpEntity);
                } catch (ParseException e) {
                } catch (IOException e) {
                }  finally {
                    try {
                        // Consuming the entity in finally releases the connection even when
                        // reading the body failed.
                        httpEntity.consumeContent();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Each call creates its own client, so shutting its connection manager closes the
        // connections it opened.
        httpClient.getConnectionManager().shutdown();
	    if(apiResult!=null){
	    	try {
				JSONObject rootObject= new JSONObject(apiResult);

                JSONObject dataObject = rootObject.getJSONObject("data");
				// Expects a top-level "data" object. The record replaces any earlier entry for the
				// same shopId.
				shopData.put(shopId, dataObject);
	    	} catch (JSONException e) {
	    	}

	    }
    }
    public void loadShopList(){
        HttpClient httpClient = new DefaultHttpClient();
        HttpParams httpParams = httpClient.getParams();
        HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);
        // Clearing before the request means a failed fetch leaves both collections empty rather
        // than stale.
        shopList.clear();
        courceDataObject.shopData.clear();

        Uri.Builder b=new Uri.Builder();
        path="/courceSearch.php";
        b.scheme(scheme);
        b.authority(authority);
        b.path(path);
		b.appendQueryParameter("genre",Integer.toString(genre));
        b.appendQueryParameter("id",shopId);
        b.appendQueryParameter("appId",appId);
        b.appendQueryParameter("mode",mode);
        // Sort order and direction are fixed here, and the static order field is not sent.
        b.appendQueryParameter("order","0");
        b.appendQueryParameter("desc","1");
        b.appendQueryParameter("location",location);

        String url = b.toString();

        HttpUriRequest httpRequest = new HttpGet(url);
        HttpResponse response = null;
        try {
            response = httpClient.execute(httpRequest);
        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        String apiResult=null;
        if(response!=null) {
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = response.getEntity();
                try {
                    apiResult = EntityUtils.toString(httpEntity);
                } catch (ParseException e) {
                } catch (IOException e) {
                } finally {
                    try {
                        httpEntity.consumeContent();
                    } catch (IOException e) {
                    }
                }
            }
        }
        httpClient.getConnectionManager().shutdown();
        if(apiResult!=null){
            try {
                JSONObject rootObject= new JSONObject(apiResult);

                JSONObject dataObject = rootObject.getJSONObject("data");
                // The response needs an "order" array of IDs, each of which is a key in "data".
                // For example, order ["12","7"] yields shopList ["12","7"] and shopData entries
                // for both IDs.
                JSONArray orderJsonArray = rootObject.getJSONArray("order");
                shopList.clear();
                courceDataObject.shopData.clear();
                for(int cou=0; cou<orderJsonArray.length();cou++) {
                    String shopIdKey = orderJsonArray.getString(cou);
                    // A missing key throws JSONException and ends the loop, so entries added
                    // before it remain. The local shopData shadows the static field, which is why
                    // the next put names the class.
                    JSONObject shopData = dataObject.getJSONObject(shopIdKey);
                    shopList.add(shopIdKey);
                    courceDataObject.shopData.put(shopIdKey, shopData);
                }
            } catch (JSONException e) {
            }

        }
    }

}
