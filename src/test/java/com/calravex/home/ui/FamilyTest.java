/*
 * Drives the family screens through Robolectric: the families list, creating a family, renaming
 * and readdressing it, deleting it, inviting by QR code, opening and changing a member, removing
 * members, and joining by scanning a code. Each test starts from a stored token and user uid and
 * from replies for the family list, detail and member list. It then walks from screen to screen by
 * following started intents and pressing views and dialog buttons, and checks the bodies, query
 * parameters and headers recorded for each request path. The private helpers search the whole
 * window for shown views, so dialog buttons are pressed like screen views, and they call settle
 * after each press before the next check.
 */
package com.calravex.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.calravex.home.AppTestCase;
import com.calravex.home.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.huawei.hms.hmsscankit.TypedScanActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Families and members, from FamilyActivity as the home tab's family popup opens it. */
public class FamilyTest extends AppTestCase {

    /**
     * Two families in list order: f1 is the one openFamily opens, with roomNum 3 and deviceNum 5,
     * and f2 has deviceNum 0, so the test can show that a zero count is still printed.
     */
    private static final String FAMILIES = "[{\"familyUid\":\"f1\",\"familyName\":\"我的家\",\"roomNum\":3,\"deviceNum\":5},"
            + "{\"familyUid\":\"f2\",\"familyName\":\"老家\",\"roomNum\":1,\"deviceNum\":0}]";
    /**
     * Both members belong to f1. u1 matches the userUid stored in logIn and has adminAccount 2,
     * which the list shows with the creator label; u2 at adminAccount 0 is the plain member that
     * the member tests open, promote and remove.
     */
    private static final String MEMBERS = "[{\"familyUid\":\"f1\",\"userUid\":\"u1\",\"nickname\":\"我\",\"adminAccount\":2},"
            + "{\"familyUid\":\"f1\",\"userUid\":\"u2\",\"nickname\":\"小明\",\"adminAccount\":0}]";

    /**
     * Runs before every test, so each screen finds a token and a userUid in the default MMKV
     * store. The three replies cover the loads that the families list and the family editor make
     * when they open, so a test only registers replies for the action it checks.
     */
    @Before
    public void logIn() {
        // The token "tok" is the value the scan test expects to see appended to an invite link on
        // the same host.
        MMKV.defaultMMKV().encode("token", "tok");
        MMKV.defaultMMKV().encode("userUid", "u1");
        reply("family/familyList", FAMILIES);
        reply("family/familyDetail", "{\"familyUid\":\"f1\",\"familyName\":\"我的家\",\"detailAddress\":\"长江路1号\"}");
        reply("family/familyUserList", MEMBERS);
    }

    @Test
    public void listsFamiliesAndCreatesOne() {
        FamilyActivity families = launch(FamilyActivity.class);
        RecyclerView list = families.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("老家", text(row(list, 1), R.id.name));
        // The first family's roomNum of 3 is formatted into the home field, and the second
        // family's deviceNum of 0 is formatted into the device field.
        assertEquals("3个房间", text(row(list, 0), R.id.home));
        assertEquals("0个设备", text(row(list, 1), R.id.device));

        // Both the toolbar's add action and the add button start FamilyAddActivity. The first
        // start is only checked and consumed, and the second is followed into the form.
        families.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.house_add, 0);
        nextStarted(FamilyAddActivity.class);
        families.findViewById(R.id.add).performClick();
        FamilyAddActivity add = follow(FamilyAddActivity.class);
        // Validation runs in field order. An empty form toasts for the name; with a name but no
        // address it toasts for the address; and no createFamily request is made while either
        // field is missing.
        add.findViewById(R.id.sure).performClick();
        assertEquals("请输入家庭名称", lastToast());
        // The name is typed with spaces around it, and the request body below is expected to carry
        // it trimmed.
        add.<EditText>findViewById(R.id.name).setText(" 新家 ");
        add.findViewById(R.id.sure).performClick();
        assertEquals("请输入家庭地址", lastToast());
        assertTrue(requests("family/createFamily").isEmpty());

        // The createFamily reply is registered only now, after the empty request list showed that
        // validation stopped both earlier presses.
        reply("family/createFamily", "{\"familyUid\":\"f3\"}");
        add.<EditText>findViewById(R.id.addr).setText("黄河路2号");
        add.findViewById(R.id.sure).performClick();
        settle();
        JsonObject body = body("family/createFamily");
        assertEquals("新家", body.get("familyName").getAsString());
        assertEquals("黄河路2号", body.get("detailAddress").getAsString());
        // A successful create finishes the form.
        assertTrue(add.isFinishing());
    }

    @Test
    public void renamesAndReaddressesAFamily() {
        FamilyEditActivity edit = openFamily();
        // The detail load sends the family uid as a query parameter, while the member-list load
        // sends it as a familyuid header.
        assertEquals("f1", last("family/familyDetail").query.get("familyUid"));
        assertEquals("f1", last("family/familyUserList").headers.get("familyuid"));
        assertEquals("我的家", text(edit.getWindow().getDecorView(), R.id.name));

        // Each field opens an input dialog. The updateFamily body carries the family uid and the
        // changed field, and the label is updated in place.
        edit.findViewById(R.id.name).performClick();
        input(edit, "新名字");
        assertEquals("新名字", body("family/updateFamily").get("familyName").getAsString());
        assertEquals("f1", body("family/updateFamily").get("familyUid").getAsString());
        assertEquals("新名字", edit.<TextView>findViewById(R.id.name).getText().toString());

        edit.findViewById(R.id.addr).performClick();
        input(edit, "珠江路3号");
        JsonObject body = body("family/updateFamily");
        assertEquals("珠江路3号", body.get("detailAddress").getAsString());
        // The address update sends only the address, so familyName is absent from the second body.
        assertFalse(body.has("familyName"));
        assertEquals("珠江路3号", edit.<TextView>findViewById(R.id.addr).getText().toString());
    }

    @Test
    public void deletesAFamily() {
        FamilyEditActivity edit = openFamily();
        // The member rows' remove buttons share the id; the family's delete button comes last.
        find(edit.getWindow().getDecorView(), R.id.delete).performClick();
        // The delete press only opens a confirmation. Nothing is posted until its positive button
        // is pressed; after that the uid of f1 is sent and the editor finishes.
        settle();
        assertTrue(requests("family/deleteFamily").isEmpty());
        click(edit, R.id.btn_selectPositive);
        assertEquals("f1", body("family/deleteFamily").get("familyUid").getAsString());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void invitesWithAQrCodeOfTheReturnedLink() throws Exception {
        FamilyEditActivity edit = openFamily();
        String link = "http://127.0.0.1/family/join?code=abc123";
        // The reply is a bare JSON string, and that string is the link that must come back out of
        // the QR code.
        reply("family/inviteLink", "\"" + link + "\"");
        edit.findViewById(R.id.yaoqing).performClick();
        settle();
        // The dialog's other button sends adminAccount 0 together with the family uid.
        click(edit, R.id.btn_selectOther);
        JsonObject body = body("family/inviteLink");
        assertEquals("f1", body.get("familyUid").getAsString());
        assertEquals(0, body.get("adminAccount").getAsInt());

        ImageView qr = find(edit.getWindow().getDecorView(), R.id.qr);
        // The QR drawable's pixels are copied into an ARGB array and decoded with ZXing. The
        // decoded text must equal the returned link exactly, so any rendering change that loses
        // data fails here.
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(link, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText());

        // Counting member-list requests before and after the press shows that exactly one more
        // load follows it.
        int loads = requests("family/familyUserList").size();
        click(edit, R.id.x);
        assertEquals(loads + 1, requests("family/familyUserList").size());
    }

    @Test
    public void opensAMemberAndChangesTheRole() {
        FamilyEditActivity edit = openFamily();
        RecyclerView list = edit.findViewById(R.id.list);
        // The first row is u1, with adminAccount 2, and shows the creator label.
        assertEquals("创建者", text(row(list, 0), R.id.rule));
        row(list, 1).findViewById(R.id.item_main).performClick();
        Intent intent = nextStarted(FamilyUserActivity.class);
        // uAccount carries 2, the adminAccount of u1, the member whose uid logIn stored.
        assertEquals(2, intent.getIntExtra("uAccount", -1));
        FamilyUserActivity user = launch(FamilyUserActivity.class, intent);
        assertEquals("小明", user.<TextView>findViewById(R.id.nickname).getText().toString());
        assertEquals("成员", user.<TextView>findViewById(R.id.family_rule).getText().toString());
        // A viewer with role 2 looking at a member with role 0 sees the remove button; the role
        // table in aMemberCanBeChangedOnlyByAHigherRole covers the other pairs.
        assertEquals(View.VISIBLE, user.findViewById(R.id.delete_member).getVisibility());

        user.findViewById(R.id.family_rule_layout).performClick();
        settle();
        // Confirming the role dialog posts adminAccount 1 for u2 in f1, raising the role from 0 to
        // 1, and the role label changes without reopening the screen.
        click(user, R.id.btn_selectPositive);
        JsonObject body = body("family/updateFamilyPerm");
        assertEquals("u2", body.get("userUid").getAsString());
        assertEquals("f1", body.get("familyUid").getAsString());
        assertEquals(1, body.get("adminAccount").getAsInt());
        assertEquals("管理员", user.<TextView>findViewById(R.id.family_rule).getText().toString());

        user.findViewById(R.id.delete_member).performClick();
        settle();
        click(user, R.id.btn_selectPositive);
        // Removing from the member screen posts u2 and finishes that screen.
        assertEquals("u2", body("family/removeMember").get("userUid").getAsString());
        assertTrue(user.isFinishing());
    }

    @Test
    public void removesAMemberFromItsRow() {
        FamilyEditActivity edit = openFamily();
        RecyclerView list = edit.findViewById(R.id.list);
        View row = row(list, 1);
        View remove = row.findViewById(R.id.delete);
        // Swiping is off: the remove button lies inside the row, beside the member's name.
        assertTrue(remove.getWidth() > 0 && remove.getHeight() > 0);
        assertTrue(remove.getRight() <= row.getWidth());
        assertTrue(row.findViewById(R.id.item_main).getRight() <= remove.getLeft());

        // After the confirmation, the member list is fetched once more so that the removal shows.
        int loads = requests("family/familyUserList").size();
        remove.performClick();
        settle();
        click(edit, R.id.btn_selectPositive);
        JsonObject body = body("family/removeMember");
        assertEquals("u2", body.get("userUid").getAsString());
        assertEquals("f1", body.get("familyUid").getAsString());
        assertEquals(loads + 1, requests("family/familyUserList").size());
    }

    @Test
    public void scansAnInviteCodeAndOpensItWithTheToken() {
        FamilyActivity families = launch(FamilyActivity.class);
        families.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.house_scan, 0);
        settle();
        // Without the camera permission, the reason is shown and the permission asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(families).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The reason is read from the latest platform dialog's content view.
        assertEquals("扫描二维码加入家庭需要使用相机权限", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.content));
        // Robolectric records the permission request without answering it, so the test grants the
        // permission on the shadow and then calls onRequestPermissionsResult itself with the
        // request's own code.
        shadowOf(families).grantPermissions(Manifest.permission.CAMERA);
        families.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle();

        // The code is scanned with spaces around it. The expected URL is trimmed, and the stored
        // token "tok" is appended with an ampersand after the existing query.
        Intent web = scan(families, " http://127.0.0.1/family/join?code=abc123 ");
        String url = "http://127.0.0.1/family/join?code=abc123&token=tok";
        assertEquals(url, web.getStringExtra("url"));
        // WebActivity loads exactly that URL in its web view and puts the invite title on its
        // toolbar.
        WebActivity page = launch(WebActivity.class, web);
        assertEquals("邀请", page.<Toolbar>findViewById(R.id.toolbar).getTitle().toString());
        assertEquals(url, shadowOf(page.<WebView>findViewById(R.id.webview)).getLastLoadedUrl());

        // A code that names another host gets no token.
        families.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.house_scan, 0);
        settle();
        // For a code on another host, the URL is passed on unchanged.
        assertEquals("http://other.example/join?code=1", scan(families, "http://other.example/join?code=1").getStringExtra("url"));
    }

    /** Types the code on the scan screen that the families screen opened, and returns the page it then opens. */
    private Intent scan(FamilyActivity families, String code) {
        // The scan intent that FamilyActivity started is launched by hand, and that same intent is
        // kept so that the result can be paired with it.
        Intent scanIntent = nextStarted(TypedScanActivity.class);
        TypedScanActivity scan = launch(TypedScanActivity.class, scanIntent);
        // The scan screen's form is located by position: its first child is the text field and its
        // second is the view that submits it. Reordering those children would break this helper.
        ViewGroup form = (ViewGroup) ((ViewGroup) scan.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(code);
        form.getChildAt(1).performClick();
        // The scan activity's result code and intent are delivered to the families screen with
        // receiveResult, which then starts WebActivity from the scanned text.
        shadowOf(families).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return nextStarted(WebActivity.class);
    }

    @Test
    public void aRemovalTheServerRefusesIsToldAndKeepsTheList() {
        FamilyEditActivity edit = openFamily();
        // replyRaw supplies the whole response with code 500 and a message. The message becomes
        // the toast, and the member list is not fetched again.
        replyRaw("family/removeMember", "{\"code\":500,\"message\":\"不能移除该成员\"}");
        int loads = requests("family/familyUserList").size();
        row(edit.findViewById(R.id.list), 1).findViewById(R.id.delete).performClick();
        settle();
        click(edit, R.id.btn_selectPositive);
        assertEquals("不能移除该成员", lastToast());
        assertEquals(loads, requests("family/familyUserList").size());
    }

    @Test
    public void aMemberCanBeChangedOnlyByAHigherRole() {
        // Each case is {viewer's uAccount, member's adminAccount, 1 if changes are allowed}.
        // Change is allowed only when the viewer's role is strictly higher: 1 on 0 and 2 on 1
        // pass, while 1 on 1 and 1 on 2 do not.
        int[][] cases = {{0, 0, 0}, {1, 2, 0}, {1, 1, 0}, {1, 0, 1}, {2, 1, 1}};
        for (int[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyUserActivity.class)
                    .putExtra("uAccount", c[0])
                    .putExtra("user", "{\"familyUid\":\"f1\",\"userUid\":\"u2\",\"nickname\":\"小明\",\"adminAccount\":" + c[1] + "}");
            FamilyUserActivity user = launch(FamilyUserActivity.class, intent);
            boolean allowed = c[2] == 1;
            // The message names the failing pair. All three controls (the remove button, the role
            // arrow and the enabled role row) must follow the same rule.
            String which = "viewer " + c[0] + " on " + c[1];
            assertEquals(which, allowed, user.findViewById(R.id.delete_member).getVisibility() == View.VISIBLE);
            assertEquals(which, allowed, user.findViewById(R.id.family_rule_right).getVisibility() == View.VISIBLE);
            assertEquals(which, allowed, user.findViewById(R.id.family_rule_layout).isEnabled());
        }
    }

    @Test
    public void aRefusedCameraPermissionOpensTheAppSettings() {
        FamilyActivity families = launch(FamilyActivity.class);
        families.<Toolbar>findViewById(R.id.toolbar).getMenu().performIdentifierAction(R.id.house_scan, 0);
        settle();
        ShadowActivity.PermissionsRequest asked = shadowOf(families).getLastRequestedPermission();
        // Denying the permission leads to the permanent-denial toast and then to the system's app
        // details settings screen.
        families.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("相机权限被永久拒绝，请在设置中手动授予", lastToast());
        // nextStarted takes an activity class, and the settings intent is identified only by its
        // action, so the application shadow's next started intent is read directly.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
    }

    /**
     * Opens the first family from the list, checks that its uid f1 is passed as the uid extra, and
     * launches the editor with that same intent.
     */
    private FamilyEditActivity openFamily() {
        FamilyActivity families = launch(FamilyActivity.class);
        row(families.findViewById(R.id.list), 0).findViewById(R.id.item_main).performClick();
        Intent intent = nextStarted(FamilyEditActivity.class);
        assertEquals("f1", intent.getStringExtra("uid"));
        return launch(FamilyEditActivity.class, intent);
    }

    /** Types the text into the shown input dialog and presses its OK button. */
    private void input(Activity activity, String text) {
        // Settles first so that the input dialog exists before its field is searched for.
        settle();
        EditText field = find(activity.getWindow().getDecorView(), R.id.txt_input);
        field.setText(text);
        click(activity, R.id.btn_selectPositive);
    }

    private void click(Activity activity, int id) {
        find(activity.getWindow().getDecorView(), id).performClick();
        settle();
    }

    /**
     * Parses the body of the last request made to the path. It fails if that body is not a JSON
     * object.
     */
    private JsonObject body(String path) {
        return JsonParser.parseString(last(path).body).getAsJsonObject();
    }

    /**
     * Unlike the measuring row helper of ElectricianTestCase, this one does no layout itself and
     * relies on the activity having laid the list out, since only attached holders are found by
     * position.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The shown view with the id, searched from the root (dialogs included). */
    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View root, int id) {
        // isShown requires the view and all its ancestors to be visible and attached, so copies in
        // hidden layouts are skipped.
        if (root.getId() == id && root.isShown()) {
            return (V) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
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
