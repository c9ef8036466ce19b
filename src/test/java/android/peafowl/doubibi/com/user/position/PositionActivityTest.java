/*
 * Tests the city picker: the located city saved in app attributes shows in the header, and tapping
 * a city in the list finishes the screen with that city as its result.
 */
package android.peafowl.doubibi.com.user.position;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.peafowl.doubibi.com.user.R;
import android.peafowl.doubibi.com.user.position.bean.PositionBean;
import android.widget.ListView;
import android.widget.TextView;

import com.solnonor.enterprise.common.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTestBase;

/** Picking a city from the list of assets/cities.json; the located city heads the list. */
public class PositionActivityTest extends AppTestBase {

    @Test
    public void pickedCityComesBack() {
        // Set before the activity is built, because the header reads the located city when the
        // screen is created.
        SPUtils.putAppAttr("location_city_code", "021");
        SPUtils.putAppAttr("location_city", "上海");
        PositionActivity activity = Robolectric.buildActivity(PositionActivity.class).setup().get();
        assertEquals("上海", ((TextView) activity.findViewById(R.id.gps_city)).getText().toString());

        // The ListView counts the header as position 0, so the view, position and id passed in
        // must all be 5 to reach the fifth city entry after it.
        ListView cities = activity.findViewById(R.id.city_list);
        // header, "A", 安庆, 鞍山, "B", 北京
        cities.performItemClick(cities.getAdapter().getView(5, null, cities), 5, 5);

        // Picking a city finishes the screen at once. The result carries a serializable
        // PositionBean under "position_info" with the city's name and code.
        assertTrue(activity.isFinishing());
        PositionBean city = (PositionBean) shadowOf(activity).getResultIntent().getSerializableExtra("position_info");
        assertEquals("北京", city.getName());
        assertEquals("010", city.getCityCode());
    }
}
