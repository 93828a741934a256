/*
 * Drives the information tab, its article page, the mall tab and ZXActivity against canned server
 * replies, hosting each fragment alone in a themed activity. A @Before step stubs the category
 * tree and each test stubs the article list before hosting, since the fragment asks for both while
 * it starts. The list helper finds the resumed article page and lays its RecyclerView out on a
 * 1080 by 20000 pixel area so every row binds. Tests then read row texts and the query of the last
 * list request to check both what was asked for and what was shown.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.calravex.home.ui.fragment.BookMainFragment;
import com.calravex.home.ui.fragment.InformationFragment;
import com.calravex.home.ui.fragment.MallFragment;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The information tab's categories and articles, the article page, the mall tab and ZXActivity. */
public class InformationTest extends AppTestCase {

    /** Shows the fragment named by the "fragment" extra, as the main screen shows its tab. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle state) {
            // The theme is set before super.onCreate so it is in force when the fragment's views
            // inflate.
            setTheme(R.style.Theme_Home);
            super.onCreate(state);
            // Built by class name through the manager's fragment factory; commitNow makes the
            // fragment's view exist by the time onCreate returns, so tests can find its views
            // right after launch.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        }
    }

    /**
     * Request path shared by the stub in articles and by every last(LIST) lookup in the tests.
     */
    private static final String LIST = "consultationMaterial/getConsultationMaterialDataList";

    private Host host(Class<? extends Fragment> fragment) {
        return launch(Host.class, new Intent(RuntimeEnvironment.getApplication(), Host.class)
                .putExtra("fragment", fragment.getName()));
    }

    /** Serves a page of two articles out of totalPage pages. */
    private void articles(int totalPage) {
        // The same reply answers every list request whatever its category or page, so each load
        // adds the same two articles; with totalPage 2 the load-more test ends with 2 + 2 = 4
        // rows.
        reply(LIST, "{\"pageNo\":1,\"pageSize\":20,\"totalPage\":" + totalPage + ",\"list\":["
                + "{\"titleName\":\"安全用电\",\"sketchContent\":\"摘要一\",\"userName\":\"张工\",\"createTime\":\"2024-03-01\","
                + "\"content\":\"<p>正文一</p>\"},"
                + "{\"titleName\":\"防火常识\",\"sketchContent\":\"摘要二\",\"userName\":\"李工\",\"createTime\":\"2024-03-02\","
                + "\"content\":\"<p>正文二</p>\"}]}");
    }

    /**
     * Runs before each test, so the tree is stubbed before any launch; its two children, ids 11
     * and 12, become the two tabs, and the root node gets no tab.
     */
    @Before
    public void categories() {
        reply("consultationMaterial/getConsultationMaterialClassification",
                "{\"nodeId\":\"0\",\"nodeName\":\"root\",\"childrenTreeNode\":["
                        + "{\"nodeId\":\"11\",\"nodeName\":\"用电知识\"},{\"nodeId\":\"12\",\"nodeName\":\"行业新闻\"}]}");
    }

    /** The article list of the page shown, laid out tall enough to hold every row. */
    private static RecyclerView list(Host host) {
        RecyclerView list = null;
        // The tab's pages are BookMainFragment instances in the same manager; only a resumed one
        // counts as the page on screen, and the last resumed one in the list wins. If none is
        // resumed, list stays null and the measure call below throws.
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookMainFragment && f.isResumed()) {
                list = f.getView().findViewById(R.id.list);
            }
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesBecomeTabsEachWithItsArticles() {
        articles(1);
        Host host = host(InformationFragment.class);
        TabLayout tabs = host.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("用电知识", tabs.getTabAt(0).getText());
        assertEquals("行业新闻", tabs.getTabAt(1).getText());
        // Hosting alone triggers the first load, for the first tab: category 11, page 1, 20 per
        // page.
        assertEquals("11", last(LIST).query.get("consultationMaterialClassificationId"));
        assertEquals("1", last(LIST).query.get("pageNo"));
        assertEquals("20", last(LIST).query.get("pageSize"));
        View row = list(host).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("防火常识", text(row, R.id.title));
        assertEquals("摘要二", text(row, R.id.preSee));
        assertEquals("李工", text(row, R.id.author));
        assertEquals("2024-03-02", text(row, R.id.time));

        // Selecting the second tab asks for category 12, and its list fills from the same stub.
        tabs.getTabAt(1).select();
        settle();
        assertEquals("12", last(LIST).query.get("consultationMaterialClassificationId"));
        assertEquals(2, list(host).getAdapter().getItemCount());
    }

    @Test
    public void aSecondPageLoadsThenNoMore() {
        articles(2);
        Host host = host(InformationFragment.class);
        SmartRefreshLayout refresh = host.findViewById(R.id.refreshLayout);
        // With totalPage 2 one more page is allowed; it is asked for as pageNo 2 and appended.
        refresh.autoLoadMore();
        settle();
        assertEquals("2", last(LIST).query.get("pageNo"));
        assertEquals(4, list(host).getAdapter().getItemCount());
        // Page 2 of 2 was the last: no further page is asked for.
        assertFalse(refresh.autoLoadMore());
    }

    @Test
    public void anArticleOpensWithItsTitleAndContent() {
        articles(1);
        Host host = host(InformationFragment.class);
        // The click goes to the row's main_layout, not to the row view itself.
        list(host).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.main_layout).performClick();
        WebActivity2 page = follow(WebActivity2.class);
        assertEquals("安全用电", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
        // The body reaches the WebView through loadDataWithBaseURL as the raw HTML of the
        // article's content field.
        assertEquals("<p>正文一</p>", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void mallTabAndZxShowTheirLayouts() {
        // The mall fragment's root holds its title as the first child; ZXActivity nests its title
        // one level deeper, under the first child of the content frame.
        ViewGroup mall = (ViewGroup) host(MallFragment.class).getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("商城", ((TextView) mall.getChildAt(0)).getText());
        ViewGroup content = launch(ZXActivity.class).findViewById(android.R.id.content);
        assertEquals("资讯", ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText());
    }
}
