/*
 * Robolectric tests of the search screen. Setup publishes three posts as the other user. Each test
 * types words into the box, fires the keyboard's search action and polls the result list until the
 * expected rows arrive. One test opens search from the home page's button without an area and
 * expects matches from every area, newest first, with a tap opening the post's detail for a
 * result. The other starts search with an area extra, then checks that blank input keeps the old
 * rows and that a search with no match shows the empty hint.
 */
package com.zenratro.minman.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zenratro.minman.HomeTest;
import com.zenratro.minman.R;
import com.zenratro.minman.fragment.HomeFragment_;
import com.zenratro.minman.model.SearchBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class SearchActivityTest extends HomeTest {

    /**
     * Id of the first post, compared with the PostId extra that the detail screen is started with.
     */
    private int first;

    @Before
    public void posts() {
        users(1);
        // Two of the three titles contain 攻略, one in area 1 and one in area 2, so a search without
        // an area finds both and a search in area 2 finds one.
        first = publish(other, "新手攻略", 1);
        publish(other, "进阶攻略", 2);
        publish(other, "闲聊", 2);
    }

    /** Types the words and presses the keyboard's search key. */
    private static void search(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.edit_msg);
        box.setText(words);
        // Calls the editor action directly, as the search key would, so no input method is needed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String title(Object row) {
        return ((SearchBean) row).getCTitle();
    }

    @Test
    public void searchFromHomeCoversEveryAreaAndOpensAFoundPost() {
        HomeActivity home = home();
        page(home, HomeFragment_.class).findViewById(R.id.search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        search(search, "攻略");
        View found = screen(search);
        waitFor("the posts", () -> rows(found).size() == 2);
        // Newest first: the area-2 post, published second, comes before the first post.
        assertEquals("进阶攻略", title(rows(found).get(0)));
        assertEquals("新手攻略", title(rows(found).get(1)));
        row(found, 1).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(PostDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(88, opened.requestCode);
        assertEquals(String.valueOf(first), opened.intent.getStringExtra("PostId"));
    }

    @Test
    public void searchInOneAreaKeepsToItAndSaysWhenNothingIsFound() {
        Intent inArea = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("GameRegionId", 2);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, inArea).setup().get();
        View found = screen(search);
        search(search, "攻略");
        waitFor("the post", () -> rows(found).size() == 1);
        assertEquals("进阶攻略", title(rows(found).get(0)));
        // Whitespace only: the previous result must stay, so the count is checked at once with no
        // waiting.
        search(search, "   ");
        assertEquals(1, rows(found).size());
        // 新手 matches only the area-1 post, so in area 2 nothing is found.
        search(search, "新手");
        // Waits for the hint view to exist as well as for the list to empty, because the hint's
        // text is read right after.
        waitFor("nothing found", () -> search.findViewById(R.id.hint) != null && rows(found).isEmpty());
        assertEquals(search.getString(R.string.search_empty), text(found, R.id.hint));
    }
}
