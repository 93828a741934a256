/*
 * Robolectric tests that drive the notice list, the feedback list, detail and form, and the
 * address list and add screens end to end. Each test seeds a canned reply per endpoint path with
 * reply or replyRaw before the action that fires the request, then checks both the recorded
 * request (its query map or body) and the views the screen renders. The @Before method stores a
 * token first, so every screen here opens with one present. The helpers row, text, resId and find
 * read values out of RecyclerView rows and windows. GeocoderByName is a shadow that only the
 * geocoder test installs through @Config, and that test steers each lookup by setting its static
 * fields.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Notices, feedback and addresses, each screen launched as the Me tab or a booking opens it. */
public class NoticesTest extends AppTestCase {

    /**
     * Two addresses with isDefault 0 and then 1, so the list's default marker can be checked
     * against a row of each kind.
     */
    private static final String ADDRESSES = "[{\"id\":1,\"region\":\"北京市 北京市 东城区\",\"fullAddress\":\"长安街1号\",\"capacity\":\"张三\",\"telephone\":\"13800000001\",\"isDefault\":0},"
            + "{\"id\":2,\"region\":\"上海市 上海市 黄浦区\",\"fullAddress\":\"南京路2号\",\"capacity\":\"李四\",\"telephone\":\"13800000002\",\"isDefault\":1}]";

    /**
     * Runs before every test in this class, so each screen launched below finds a "token" entry in
     * the default MMKV store.
     */
    @Before
    public void logIn() {
        MMKV.defaultMMKV().encode("token", "tok");
    }

    /**
     * Builds a full reply envelope rather than a bare data value, which is why callers pass it to
     * replyRaw. For example, notices(1, 5, 2) yields ids 5 and 6, titles 通知5 and 通知6, and contents
     * 内容5 and 内容6.
     */
    private static String notices(int pageNo, int firstId, int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // checkStatus alternates by index (0, 1, 0, …), so the first row of any page is unread
            // and the second is read.
            list.append(i > 0 ? "," : "").append("{\"checkStatus\":").append(i % 2).append(",\"id\":").append(firstId + i)
                    .append(",\"noticeContent\":\"通知").append(firstId + i).append("\",\"messageContent\":\"内容").append(firstId + i)
                    .append("\",\"noticeType\":\"2\",\"sendTime\":\"2024-05-01 10:00\"}");
        }
        // totalPage is fixed at 2 whatever pageNo is passed, so the reply built for page 2 marks
        // the last page.
        return "{\"code\":200,\"data\":{\"pageNo\":" + pageNo + ",\"pageSize\":20,\"totalPage\":2,\"list\":[" + list + "]}}";
    }

    /**
     * The first notice, with checkStatus 0, shows a red dot. Tapping it sends its id, shows its
     * content and hides the dot.
     */
    @Test
    public void readingANoticeSendsItsIdAndClearsItsDot() {
        replyRaw("messageNotice/listMessageNotice", notices(1, 5, 2));
        TongZhiListActivity screen = launch(TongZhiListActivity.class);
        // The first load asks for page 1.
        assertEquals("1", last("messageNotice/listMessageNotice").query.get("pageNo"));
        RecyclerView list = screen.findViewById(R.id.list);
        View unread = row(list, 0);
        assertEquals("通知5", text(unread, R.id.name));
        // A checkStatus of 0 shows the dot; the second row, with checkStatus 1, shows none.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.redpoint).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.redpoint).getVisibility());

        // A tap on the row's main layout is what marks the notice read and opens its content.
        unread.findViewById(R.id.main_layout).performClick();
        settle();
        assertEquals("5", last("messageNotice/changeNoticeStatus").query.get("id"));
        // find searches from the activity's decor view and returns only a shown view carrying the
        // content id.
        assertEquals("内容5", ((TextView) find(screen.getWindow().getDecorView(), R.id.content)).getText().toString());
        // The same row is read again after settle(), so this checks that the adapter rebinds it
        // without the dot.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.redpoint).getVisibility());
    }

    /**
     * A full first page (20 rows) lets a load-more fetch page 2. Once the last page is in, no
     * further load starts.
     */
    @Test
    public void noticesPageOnLoadMoreUntilTheLastPage() {
        // Twenty rows equal the page size of 20, so the list does not treat page 1 as the end.
        replyRaw("messageNotice/listMessageNotice", notices(1, 1, 20));
        TongZhiListActivity screen = launch(TongZhiListActivity.class);
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        // The page-2 reply is seeded before the load is triggered, because the request goes out
        // while the loop idles below.
        replyRaw("messageNotice/listMessageNotice", notices(2, 21, 3));
        // autoLoadMore returns true here because the layout starts a load.
        assertTrue(refresh.autoLoadMore());
        // Two seconds of main-looper time let the refresh layout's animation run through to its
        // load callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertEquals("2", last("messageNotice/listMessageNotice").query.get("pageNo"));
        // 20 rows from page 1 plus 3 from page 2 give 23.
        assertEquals(23, ((RecyclerView) screen.findViewById(R.id.list)).getAdapter().getItemCount());
        // After page 2 of totalPage 2, the layout refuses another load, so autoLoadMore returns
        // false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.autoLoadMore());
    }

    /**
     * A feedback row opens the detail with its id. The detail then shows the reply section and one
     * image cell per URL in img.
     */
    @Test
    public void feedbackListOpensTheDetailWithItsImages() {
        reply("user/feedbackList", "[{\"id\":7,\"content\":\"灯不亮\",\"createDate\":\"2024-05-01\",\"resultStatus\":1}]");
        // img is a JSON string whose content is itself a JSON array of two URLs, hence the double
        // escaping.
        reply("user/feedbackDetail", "{\"id\":7,\"nickname\":\"阿明\",\"contact\":\"13800000001\",\"content\":\"灯不亮\",\"resultStatus\":1,"
                + "\"replyContent\":\"已派人处理\",\"replyDate\":\"2024-05-02\",\"img\":\"[\\\"http://127.0.0.1/a.png\\\",\\\"http://127.0.0.1/b.png\\\"]\"}");
        ContactListActivity screen = launch(ContactListActivity.class);
        // The list request carries a pageSize of "20".
        assertEquals("20", last("user/feedbackList").query.get("pageSize"));
        View item = row(screen.findViewById(R.id.list), 0);
        assertEquals("灯不亮", text(item, R.id.content));
        // resultStatus 1 is shown as 已处理.
        assertEquals("已处理", text(item, R.id.jieguo));

        item.findViewById(R.id.main_layout).performClick();
        // nextStarted returns the intent the tap started. The detail is launched from it, so the
        // "id" extra of 7 carries over.
        Intent intent = nextStarted(ContactActivity.class);
        assertEquals(7, intent.getIntExtra("id", 0));
        ContactActivity detail = launch(ContactActivity.class, intent);
        assertEquals("7", last("user/feedbackDetail").query.get("id"));
        assertEquals("阿明", text(detail.getWindow().getDecorView(), R.id.fankuiren));
        assertEquals("已派人处理", text(detail.getWindow().getDecorView(), R.id.huifu));
        // With a reply present, layout2 is visible, and the image list holds the two URLs parsed
        // from img.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout2).getVisibility());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }

    /**
     * PictureSelector's gallery cannot pick under Robolectric: after a tap on the add tile opens it,
     * the test hands two picked files to the result listener the form gave the picker, as the
     * picker does.
     */
    @Test
    public void feedbackIsSentWithTextContactAndTwoPhotos() throws Exception {
        // An empty list, so the screen opens with no rows and only the toolbar action is used.
        reply("user/feedbackList", "[]");
        ContactListActivity screen = launch(ContactListActivity.class);
        // The toolbar's feedback menu item opens the form.
        screen.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.feedback, 0);
        Intent formIntent = nextStarted(ContactServiceActivity.class);
        ContactServiceActivity form = launch(ContactServiceActivity.class, formIntent);
        // Submitting with an empty description is refused with a toast before any request.
        form.findViewById(R.id.submit).performClick();
        assertEquals("请输入问题描述", lastToast());

        // The picker ignores a tap within 600 ms of the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The add tile, shown while no image is picked, opens the picker.
        form.findViewById(R.id.no_image).performClick();
        ArrayList<LocalMedia> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            LocalMedia media = new LocalMedia();
            media.setRealPath(folder.newFile(name).getAbsolutePath());
            picked.add(media);
        }
        // The listener is read from the picker's shared config, so it is the one the form
        // registered when the tile was tapped.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(picked);
        // Two picked files give two cells in the form's image list.
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.recycler)).getAdapter().getItemCount());

        // The upload reply lists URLs in the order the files were picked, and that order reaches
        // the body's img.
        reply("oss/upload/multi", "[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]");
        // The padded description is sent trimmed, as the check on content below shows.
        form.<EditText>findViewById(R.id.content).setText(" 灯不亮 ");
        form.<EditText>findViewById(R.id.mobile).setText("13800000001");
        form.findViewById(R.id.submit).performClick();
        settle();
        // The multipart upload body names each picked file by its file name.
        String upload = last("oss/upload/multi").body;
        assertTrue(upload.contains("filename=\"a.png\"") && upload.contains("filename=\"b.png\""));
        JsonObject body = JsonParser.parseString(last("user/createFeedback").body).getAsJsonObject();
        assertEquals("灯不亮", body.get("content").getAsString());
        assertEquals("13800000001", body.get("contact").getAsString());
        // img is the uploaded URL list serialized as a JSON array inside a string.
        assertEquals("[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]", body.get("img").getAsString());
        assertTrue(form.isFinishing());

        // The count is taken before the result is passed back, so the check below sees exactly one
        // extra list load.
        int loads = requests("user/feedbackList").size();
        // The form's result code is fed to the list's onActivityResult path, which reloads the
        // list.
        shadowOf(screen).receiveResult(formIntent, shadowOf(form).getResultCode(), null);
        settle();
        assertEquals(loads + 1, requests("user/feedbackList").size());
    }

    @Test
    public void anUnhandledFeedbackShowsNoReplyAndNoImages() {
        // resultStatus 0 with an empty img string, and no reply fields at all.
        reply("user/feedbackDetail", "{\"id\":8,\"content\":\"漏电\",\"resultStatus\":0,\"img\":\"\"}");
        ContactActivity detail = launch(ContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactActivity.class).putExtra("id", 8));
        assertEquals("未处理", text(detail.getWindow().getDecorView(), R.id.jieguo));
        // Without a reply, the reply section is hidden; with an empty img, the image section is
        // hidden too.
        assertEquals(View.GONE, detail.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tupian_layout).getVisibility());
    }

    @Test
    public void aFeedbackWithoutPhotosIsSentWithoutAnUpload() {
        // The form is launched on its own, and neither a photo nor a contact is given.
        ContactServiceActivity form = launch(ContactServiceActivity.class);
        form.<EditText>findViewById(R.id.content).setText("漏电");
        form.findViewById(R.id.submit).performClick();
        settle();
        // With no photos, the form skips the upload request entirely.
        assertTrue(requests("oss/upload/multi").isEmpty());
        JsonObject body = JsonParser.parseString(last("user/createFeedback").body).getAsJsonObject();
        // img and contact are still sent, each as an empty string.
        assertEquals("", body.get("img").getAsString());
        assertEquals("", body.get("contact").getAsString());
        // A successful send sets result code 101, the code the list's reload path receives.
        assertEquals(101, shadowOf(form).getResultCode());
    }

    /**
     * The rows show name and phone. Setting a default sends the row's id and reloads the list.
     * Deleting waits for the dialog's positive button.
     */
    @Test
    public void addressesAreListedMadeDefaultAndDeletedAfterConfirming() {
        reply("address/addressInformation/listAddressInformation", ADDRESSES);
        AddressManageActivity screen = launch(AddressManageActivity.class);
        RecyclerView list = screen.findViewById(R.id.list);
        // The name field shows capacity followed by the telephone in parentheses.
        assertEquals("李四(13800000002)", text(row(list, 1), R.id.name));
        assertEquals(R.drawable.quxiao_selected, resId(row(list, 0).findViewById(R.id.moren)));
        assertEquals(R.drawable.quxiao_unselected, resId(row(list, 1).findViewById(R.id.moren)));

        // The list-load count is taken first, so the reload after the default change can be
        // counted exactly.
        int loads = requests("address/addressInformation/listAddressInformation").size();
        // The tap on row 1 (id 2, isDefault 1) sends id "2" with isDefault "0".
        row(list, 1).findViewById(R.id.moren_lyaout).performClick();
        settle();
        assertEquals("2", last("address/addressInformation/updateAddressIsDefault").query.get("id"));
        assertEquals("0", last("address/addressInformation/updateAddressIsDefault").query.get("isDefault"));
        assertEquals(loads + 1, requests("address/addressInformation/listAddressInformation").size());

        // Tapping delete only opens a confirmation, so no delete request exists yet.
        row(list, 0).findViewById(R.id.delete).performClick();
        settle();
        assertTrue(requests("address/addressInformation/deleteAddressInformation").isEmpty());
        // find returns the shown positive button of the confirmation dialog.
        find(screen.getWindow().getDecorView(), R.id.btn_selectPositive).performClick();
        settle();
        assertEquals("1", last("address/addressInformation/deleteAddressInformation").query.get("id"));
        // After the delete of id 1, one of the two rows remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * With the "tag" extra set, tapping a row returns that address to the caller. Without it, the
     * tap leaves the screen open.
     */
    @Test
    public void anAddressIsPickedForABooking() {
        reply("address/addressInformation/listAddressInformation", ADDRESSES);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class).putExtra("tag", true);
        AddressManageActivity screen = launch(AddressManageActivity.class, intent);
        // The tag extra also switches the toolbar title.
        assertEquals("选择服务地址", screen.<Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        row(screen.findViewById(R.id.list), 1).findViewById(R.id.main_layout).performClick();
        // The picked address comes back with result code 101, serialized as JSON in the "data"
        // extra.
        assertEquals(101, shadowOf(screen).getResultCode());
        JsonObject data = JsonParser.parseString(shadowOf(screen).getResultIntent().getStringExtra("data")).getAsJsonObject();
        assertEquals(2, data.get("id").getAsInt());
        assertEquals("南京路2号", data.get("fullAddress").getAsString());
        assertTrue(screen.isFinishing());

        // From the Me tab a row only shows the address.
        AddressManageActivity manage = launch(AddressManageActivity.class);
        // This instance was launched without the tag extra, so the same tap neither returns a
        // result nor finishes.
        row(manage.findViewById(R.id.list), 1).findViewById(R.id.main_layout).performClick();
        assertFalse(manage.isFinishing());
    }

    /**
     * Robolectric's ShadowGeocoder (a final class) answers only the listener forms of the lookup;
     * the screen's blocking getFromLocationName(String, int) runs through the form with bounds,
     * which it leaves to the absent location service (a timeout). This shadow answers that form.
     */
    @Implements(Geocoder.class)
    public static class GeocoderByName {
        /**
         * The last name the screen looked up, recorded so the test can check how region and street
         * are joined.
         */
        static String asked;
        /**
         * Matches handed to every lookup; empty by default, which the screen reports as an unknown
         * address.
         */
        static List<Address> results = Collections.emptyList();
        /**
         * When non-null, the lookup reports this message through onError instead of returning
         * results.
         */
        static String error;

        @Implementation
        protected void getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude, double lowerLeftLongitude,
                                           double upperRightLatitude, double upperRightLongitude, Geocoder.GeocodeListener listener) {
            asked = locationName;
            if (error != null) {
                listener.onError(error);
                return;
            }
            // Truncated to maxResults as a real geocoder would be. For example, one match with
            // maxResults 1 returns that match, and an empty list returns an empty list.
            listener.onGeocode(results.subList(0, Math.min(maxResults, results.size())));
        }
    }

    /**
     * Adding an address goes through the city picker and a geocoder lookup. A bad phone, an
     * unmatched address or a geocoder error stops the save; one match saves it with its
     * coordinates.
     */
    @Test
    @Config(shadows = GeocoderByName.class)
    public void anAddressIsAddedThroughTheCityPickerAndTheGeocoder() {
        // The static fields outlive a single test, so results is reset before the screen looks
        // anything up.
        GeocoderByName.results = Collections.emptyList();
        reply("address/addressInformation/listAddressInformation", "[]");
        AddressManageActivity screen = launch(AddressManageActivity.class);
        // An empty address list shows null_layout, whose add2 button opens the add screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.null_layout).getVisibility());
        screen.findViewById(R.id.add2).performClick();
        AddDiZhiActivity add = follow(AddDiZhiActivity.class);

        // The city field opens a picker dialog. Clicking the second child of its first button row
        // sets the region the next line checks.
        add.findViewById(R.id.city).performClick();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        assertEquals("北京市 北京市 东城区", text(add.getWindow().getDecorView(), R.id.city));
        add.<EditText>findViewById(R.id.address).setText("长安街1号");
        add.<EditText>findViewById(R.id.name).setText("张三");
        // A ten-digit number is refused with a toast, and nothing is saved.
        add.<EditText>findViewById(R.id.mobile).setText("1380000000");
        add.findViewById(R.id.add).performClick();
        assertEquals("请输入正确的手机号码", lastToast());

        add.<EditText>findViewById(R.id.mobile).setText("13800000001");
        add.findViewById(R.id.add).performClick();
        // With valid fields but no geocoder match, a toast is shown, and no save request is sent.
        assertEquals("地址有误，未找到该地址", lastToast());
        assertTrue(requests("address/addressInformation/saveAddressInformation").isEmpty());

        // The lookup text is the region with the street appended and no separator between them.
        assertEquals("北京市 北京市 东城区长安街1号", GeocoderByName.asked);
        // A geocoder that cannot be reached (offline) is told like no match, and nothing is sent.
        GeocoderByName.error = "offline";
        // The toasts are cleared because the same text was already shown, so lastToast can only
        // report a toast raised by this click.
        ShadowToast.reset();
        add.findViewById(R.id.add).performClick();
        // The error is cleared right after the click, so the next lookup returns results again.
        GeocoderByName.error = null;
        assertEquals("地址有误，未找到该地址", lastToast());
        assertTrue(requests("address/addressInformation/saveAddressInformation").isEmpty());
        // One match, at latitude 39.9 and longitude 116.4.
        Address match = new Address(Locale.CHINA);
        match.setLatitude(39.9);
        match.setLongitude(116.4);
        GeocoderByName.results = Collections.singletonList(match);
        add.findViewById(R.id.add).performClick();
        settle();
        Map<String, String> saved = last("address/addressInformation/saveAddressInformation").query;
        assertEquals("北京市 北京市 东城区", saved.get("region"));
        assertEquals("长安街1号", saved.get("fullAddress"));
        assertEquals("张三", saved.get("capacity"));
        assertEquals("13800000001", saved.get("telephone"));
        // The coordinates are saved as "longitude,latitude", so 116.4 and 39.9 become
        // "116.4,39.9".
        assertEquals("116.4,39.9", saved.get("addressLatLng"));
        assertEquals("添加成功", lastToast());
        assertTrue(add.isFinishing());
    }

    /**
     * Returns the bound item view at the position. It throws NullPointerException when no holder
     * is bound there, for instance when the row is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id from which the shadowed drawable was created, so an icon can be
     * compared with an R.drawable constant.
     */
    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The shown view with the id, searched from the root (dialogs included). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        // A view matches only when it both has the id and isShown(), so a hidden view with the
        // same id is passed over.
        if (root.getId() == id && root.isShown()) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are searched from last to first, so among shown matches the one drawn on
            // top wins, such as a dialog view over the page beneath.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                V found = find(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
