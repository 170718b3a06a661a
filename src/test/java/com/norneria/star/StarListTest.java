/*
 * Drives the star tab through Robolectric with the real tab classes shadowed, scrolls its star
 * list until the end message appears, and checks both the rows and the paging queries against the
 * full list that JsonApi gets from the same server. It then types into the search box: one
 * character must raise a toast and send no SeachStar request, while two characters must fill the
 * search adapter with exactly what JsonApi's searchStar returns.
 */
package com.norneria.star;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.norneria.Paging;
import com.norneria.R;
import com.norneria.TabShadows;
import com.norneria.api.ApiResult;
import com.norneria.api.JsonApi;
import com.norneria.model.NewsItem;
import com.norneria.tools.ItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The star tab (明星): the star list paged to its end, the 9th star included; a search of one
 * character is refused without asking the server, one of two finds the star.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabShadows.RealTabHost.class, TabShadows.RealTabSpec.class,
		TabShadows.RealTabActivity.class, TabShadows.RealActivityGroup.class,
		TabShadows.HostedActivities.class })
public class StarListTest {

	@Test
	public void starsPageToTheirEndAndSearchNeedsTwoCharacters() throws Exception {
		TVGuide_StarActivity tab = (TVGuide_StarActivity) Paging.tab(R.id.star);
		List<String> sent = Paging.scrollToEnd(tab.starList, "GetStarList", "加载完成!");
		List<String> stars = names(new JsonApi().getStarList(0, 100));
		assertEquals(stars, names(tab.starAdapter));
		// Pages are 8 rows, and the request after the last rows starts at the total count: with 9
		// stars the offsets run 0, 8, 9.
		assertEquals(List.of("index=0&num=8", "index=8&num=8", "index=" + stars.size() + "&num=8"), sent);

		((EditText) tab.findViewById(R.id.edit)).setText("林");
		tab.findViewById(R.id.search_star).performClick();
		Paging.settle();
		assertEquals("输入框不能为空,或最少输入2个字符", ShadowToast.getTextOfLatestToast());
		// The empty request list shows that the one-character check refuses the search before any
		// network call is made.
		assertEquals(List.of(), Paging.requests("SeachStar"));
		((EditText) tab.findViewById(R.id.edit)).setText("林晓");
		tab.findViewById(R.id.search_star).performClick();
		Paging.settle();
		assertEquals(names(new JsonApi().searchStar("林晓")), names(tab.searchAdapter));
	}

	private static List<String> names(ItemListAdapter adapter) {
		return names(adapter.getItems());
	}

	// Accepts either an ApiResult, whose data list is read, or a bare list such as an adapter's
	// items, and maps each NewsItem to its keyword; any other element type fails the cast.
	private static List<String> names(Object result) {
		List<String> names = new ArrayList<>();
		for (Object star : (List<?>) (result instanceof ApiResult ? ((ApiResult) result).data : result)) {
			names.add(((NewsItem) star).getKeyword());
		}
		return names;
	}
}
