/*
 * Shows one room: its name in the header and the devices bound to it in a list, with actions to
 * rename the room, delete it, unbind one device, open a device's detail screen, or open the screen
 * that adds devices. onCreate reads the room uid and name from the launching Intent. onResume
 * fetches the device list again each time the screen comes to the front, so changes made on
 * screens it starts appear when the user comes back. The shared datas list backs the adapter: a
 * fetch replaces its contents and an unbind removes one entry, and each change is followed by a
 * full adapter refresh. Rename, delete and unbind post JSON bodies built from a map holding
 * roomUid, and they change local state only when the response code is 200.
 */
package com.calravex.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kongzue.dialogx.dialogs.InputDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialogx.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialogx.util.InputInfo;
import com.orhanobut.logger.Logger;
import com.calravex.home.R;
import com.calravex.home.base.BaseActivity;
import com.calravex.home.http.api.DeviceListApi;
import com.calravex.home.http.api.RoomDeleteApi;
import com.calravex.home.http.api.RoomUpdateApi;
import com.calravex.home.http.api.UnbindRoomDeviceApi;
import com.calravex.home.http.model.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间详情
 */
public class RoomActivity extends BaseActivity {

    private RecyclerView recycler;
    private Toolbar toolbar;
    private TextView name;
    /**
     * Backing list handed to the adapter in initRecycler. It is never reassigned, only cleared,
     * refilled or edited in place, and each change is followed by notifyDataSetChanged.
     */
    private List<DeviceListApi.DeviceListBean> datas = new ArrayList<>();
    private BaseQuickAdapter<DeviceListApi.DeviceListBean, QuickViewHolder> adapter;
    /**
     * Room key sent with every request on this screen. onCreate replaces it with the "roomUid"
     * Intent extra, which is null if the launcher did not supply one.
     */
    private String roomUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        initStatus();
        // Views must be looked up before the name label is filled and before setListener attaches
        // handlers to the toolbar and buttons.
        initView();
        // Read before onResume runs, so the first device-list request already carries the room
        // uid.
        roomUid = getIntent().getStringExtra("roomUid");
        name.setText(getIntent().getStringExtra("roomName"));
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate repeats the request on every return to this
        // screen. For example, after RoomAddDeviceActivity finishes following a successful move,
        // the list shows the added devices.
        initData();
    }

    private void initData() {
        // GET of the devices for this roomUid; only the success callback is overridden here.
        EasyHttp.get(this).api(new DeviceListApi().setRoomUid(roomUid)).request(new HttpCallbackProxy<HttpData<List<DeviceListApi.DeviceListBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpData<List<DeviceListApi.DeviceListBean>> data) {
                Logger.d("请求成功 --->");
                // Clearing before addAll replaces the old contents instead of appending to them,
                // so repeated onResume fetches never duplicate rows.
                datas.clear();
                datas.addAll(data.getData());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        recycler = findViewById(R.id.list);
        name = findViewById(R.id.name);
        initRecycler();
    }

    private void initRecycler() {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        (adapter = new BaseQuickAdapter<DeviceListApi.DeviceListBean, QuickViewHolder>(datas) {
            @Override
            protected void onBindViewHolder(QuickViewHolder holder, int position, DeviceListApi.DeviceListBean item) {
                holder.setText(R.id.name, item.getDeviceName());
                ImageView icon = holder.getView(R.id.icon);
                // deviceType 1 with pid "0" gets the gateway image. deviceType 1 with any other
                // pid gets one of four images picked by type 1 to 4, and a type outside 1–4 sets
                // no image in that branch. deviceTypes 2 to 6 each map to a single image.
                if (item.getDeviceType() == 1) {
                    // 网关、路由器
                    if ("0".equals(item.getPid())) {
                        icon.setImageResource(R.drawable.wangguan_img);
                    } else {
                        // 路由器
                        if (item.getType() == 1) {
                            // 一路开关
                            icon.setImageResource(R.drawable.duanluqi_img_n1p);
                        } else if (item.getType() == 2) {
                            icon.setImageResource(R.drawable.duanluqi_img_n2p);
                        } else if (item.getType() == 3) {
                            icon.setImageResource(R.drawable.duanluqi_img_n3p);
                        } else if (item.getType() == 4) {
                            icon.setImageResource(R.drawable.duanluqi_img_n4p);
                        }
                    }
                } else if (item.getDeviceType() == 2) {
                    // 摄像头
                    icon.setImageResource(R.drawable.shexiangtou_img);
                } else if (item.getDeviceType() == 3) {
                    // 烟雾报警器
                    icon.setImageResource(R.drawable.baojinqi_img);
                } else if (item.getDeviceType() == 4) {
                    // 灯开关
                    icon.setImageResource(R.drawable.kaiguan_img);
                } else if (item.getDeviceType() == 5) {
                    icon.setImageResource(R.drawable.chazhuo_img);
                    // 插座
                } else if (item.getDeviceType() == 6) {
                    // 燃气报警器
                    icon.setImageResource(R.drawable.gasalarm);
                }
                // A row tap opens the detail screen for the device's type, passing a per-type set
                // of extras. For example, deviceType 1 with pid "7" and type 3 opens
                // SwitchActivity with type 3, while pid "0" opens NetgateActivity. A deviceType
                // outside 1–6 does nothing.
                holder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getDeviceType() == 1) {
                            // 网关、路由器
                            if ("0".equals(item.getPid())) {
                                // 网关
                                Intent intent = new Intent(RoomActivity.this, NetgateActivity.class);
                                intent.putExtra("deviceId", item.getDeviceId());
                                intent.putExtra("roomName", item.getRoomName());
                                intent.putExtra("deviceName", item.getDeviceName());
                                intent.putExtra("mac", item.getMac());
                                intent.putExtra("type", item.getType());
                                intent.putExtra("simNo", item.getSimNo());
                                startActivity(intent);
                            } else {
                                //路由器
                                Intent intent = new Intent(RoomActivity.this, SwitchActivity.class);
                                intent.putExtra("deviceId", item.getDeviceId());
                                intent.putExtra("deviceName", item.getDeviceName());
                                intent.putExtra("type", item.getType());
                                intent.putExtra("roomName", item.getRoomName());
                                startActivity(intent);
                            }
                        } else if (item.getDeviceType() == 2) {
                            // 摄像头
                            Intent intent = new Intent(RoomActivity.this, CameraActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("validateCode", item.getValidateCode());
                            intent.putExtra("mac", item.getMac());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 3) {
                            // 烟雾报警器
                            Intent intent = new Intent(RoomActivity.this, SmokeActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("mac", item.getMac());
                            intent.putExtra("simNo", item.getSimNo());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 4) {
                            // 灯开关
                            Intent intent = new Intent(RoomActivity.this, MultiControlSwitchActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("type", item.getType());
                            intent.putExtra("roomName", item.getRoomName());
                            intent.putExtra("mac", item.getMac());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 5) {
                            // 插座
                            Intent intent = new Intent(RoomActivity.this, SocketActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("type", item.getType());
                            intent.putExtra("roomName", item.getRoomName());
                            intent.putExtra("mac", item.getMac());
                            startActivity(intent);
                        } else if (item.getDeviceType() == 6) {
                            // 燃气报警器
                            Intent intent = new Intent(RoomActivity.this, GasActivity.class);
                            intent.putExtra("deviceId", item.getDeviceId());
                            intent.putExtra("deviceName", item.getDeviceName());
                            intent.putExtra("mac", item.getMac());
                            intent.putExtra("simNo", item.getSimNo());
                            startActivity(intent);
                        }
                    }
                });
                // The row's delete button unbinds only that device from this room; the room itself
                // is removed only through deleteRoom.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unBindind(item);
                    }
                });
            }

            @Override
            protected QuickViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(R.layout.item_room, parent);
            }
        }).setStateViewEnable(true);
        // With the state view enabled, this layout is shown when the list has no items.
        adapter.setStateViewLayout(this, R.layout.item_nodata);
        recycler.setAdapter(adapter);
    }

    /**
     * Posts a JSON body with roomUid and the device's deviceId. On code 200 it removes that bean
     * from datas with List.remove(Object) and refreshes, without fetching the list again.
     */
    private void unBindind(DeviceListApi.DeviceListBean item) {
        Map<String, Object> devices = new HashMap<>();
        devices.put("roomUid", roomUid);
        devices.put("deviceId", item.getDeviceId());
        String s = GsonFactory.getSingletonGson().toJson(devices);
        EasyHttp.post(this).api(new UnbindRoomDeviceApi()).body(new JsonRequestBody(s)).request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData data) {
                // Any other code leaves the row on screen.
                if (data.getCode() == 200) {
                    Logger.d("删除成功 --->");
                    datas.remove(item);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the add-device screen for this room; what it adds shows up here through the
        // onResume reload.
        findViewById(R.id.edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoomActivity.this, RoomAddDeviceActivity.class);
                intent.putExtra("roomUid", roomUid);
                startActivity(intent);
            }
        });
        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog; deleteRoom runs only from its OK button.
                new MessageDialog(getString(R.string.room_delete), getString(R.string.room_delete_info)
                        , getString(R.string.sure), getString(R.string.cancel))
                        .setOkButtonClickListener(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                deleteRoom();
                                return false;
                            }
                        })
                        .show();
            }
        });
        findViewById(R.id.name_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label, trimmed, pre-fills the input so the user edits the existing
                // name.
                showNameDialog(name.getText().toString().trim());
            }
        });
    }

    /**
     * Input is capped at 10 characters, and setCancelable(false) keeps the dialog from being
     * cancelled.
     */
    private void showNameDialog(String nowName) {
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(10);
        InputDialog inputDialog = new InputDialog(getString(R.string.room_name), getString(R.string.input_room_name), getString(R.string.sure), getString(R.string.cancel), nowName)
                .setCancelable(false)
                .setInputInfo(inputInfo)
                .setOkButton(new OnInputDialogButtonClickListener<InputDialog>() {
                    @Override
                    public boolean onClick(InputDialog dialog, View v, String inputStr) {
                        // Empty or whitespace-only input is ignored. Otherwise the trimmed text is
                        // sent, for example "  Kitchen " becomes "Kitchen".
                        if (!TextUtils.isEmpty(inputStr.trim())) {
                            editName(inputStr.trim());
                        }
                        return false;
                    }
                });
        inputDialog.show();
    }

    /**
     * Posts roomUid with the new roomName. The header label changes only after a 200 code, so a
     * rejected rename keeps the old name on screen.
     */
    private void editName(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("roomUid", roomUid);
        params.put("roomName", name);
        String s = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this).api(new RoomUpdateApi()).body(new JsonRequestBody(s)).request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData data) {
                if (data.getCode() == 200) {
                    Logger.d("改名成功 --->");
                    // The outer-class qualifier is needed because the name parameter shadows the
                    // TextView field.
                    RoomActivity.this.name.setText(name);
                }
            }
        });
    }

    /**
     * Posts only roomUid. On code 200 the activity finishes; otherwise the screen stays open.
     */
    private void deleteRoom() {
        Map<String, Object> params = new HashMap<>();
        params.put("roomUid", roomUid);
        String s = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this).api(new RoomDeleteApi()).body(new JsonRequestBody(s)).request(new HttpCallbackProxy<HttpData>(this) {
            @Override
            public void onHttpSuccess(HttpData data) {
                if (data.getCode() == 200) {
                    Logger.d("删除成功 --->");
                    finish();
                }
            }
        });
    }
}
