package com.zenratro.minman.activity;

import static com.zenratro.minman.fragment.HomeFragmentTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenratro.minman.AppTest;
import com.zenratro.minman.R;
import com.zenratro.minman.api.BlockChainApi;
import com.zenratro.minman.fragment.HomeFragment_;
import com.zenratro.minman.helper.RetrofitCreateHelper;
import com.zenratro.minman.model.SearchBean;
import com.zenratro.minman.model.UserLoginBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

public class SearchActivityTest extends AppTest {

    @Before
    public void posts() {
        BlockChainApi api = RetrofitCreateHelper.createApi();
        UserLoginBean other = signIn("13900000001");
        api.publishPost(other.getUserId(), other.getUserKey(), "新手攻略", "<p>开局</p>", "[]", 1, "", 1).blockingFirst();
        api.publishPost(other.getUserId(), other.getUserKey(), "进阶攻略", "<p>连招</p>", "[]", 2, "", 1).blockingFirst();
        api.publishPost(other.getUserId(), other.getUserKey(), "闲聊", "<p>天气</p>", "[]", 2, "", 1).blockingFirst();
        UserLoginBean me = signIn("13800002222");
        api.selectGameArea(me.getUserId(), me.getUserKey(), 1).blockingFirst();
    }

    private static void search(SearchActivity search, String words) {
        EditText box = search.findViewById(R.id.edit_msg);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static List<?> found(SearchActivity search) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) search.findViewById(R.id.recycler_view)).getAdapter()).getData();
    }

    private static String title(Object row) {
        return ((SearchBean) row).getCTitle();
    }

    @Test
    public void searchFromHomeCoversEveryAreaAndOpensAFoundPost() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment_ feed = page(home, HomeFragment_.class);
        waitFor("the feed", () -> feed.getView() != null);
        feed.getView().findViewById(R.id.search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        search(search, "攻略");
        waitFor("the posts", () -> found(search).size() == 2);
        assertEquals("进阶攻略", title(found(search).get(0)));
        assertEquals("新手攻略", title(found(search).get(1)));
        RecyclerView list = search.findViewById(R.id.recycler_view);
        waitFor("row 1", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(search).getNextStartedActivityForResult();
        assertEquals(PostDetailActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(88, opened.requestCode);
        assertEquals(String.valueOf(server.posts.get(0).id), opened.intent.getStringExtra("PostId"));
    }

    @Test
    public void searchInOneAreaKeepsToItAndSaysWhenNothingIsFound() {
        Intent inArea = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("GameRegionId", 2);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, inArea).setup().get();
        search(search, "攻略");
        waitFor("the post", () -> found(search).size() == 1);
        assertEquals("进阶攻略", title(found(search).get(0)));
        search(search, "   ");
        assertEquals(1, found(search).size());
        search(search, "新手");
        waitFor("nothing found", () -> search.findViewById(R.id.hint) != null && found(search).isEmpty());
        assertEquals(search.getString(R.string.search_empty), ((TextView) search.findViewById(R.id.hint)).getText().toString());
    }
}
