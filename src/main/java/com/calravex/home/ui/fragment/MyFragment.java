package com.calravex.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.body.JsonRequestBody;
import com.hjq.http.listener.HttpCallbackProxy;
import com.orhanobut.logger.Logger;
import com.tencent.mmkv.MMKV;
import com.calravex.home.R;
import com.calravex.home.base.BaseFragment;
import com.calravex.home.bean.MyItemBean;
import com.calravex.home.http.api.AppUpdateVersionApi;
import com.calravex.home.http.api.GetFamilyDeviceNumApi;
import com.calravex.home.http.api.GetFeedbackUnReadApi;
import com.calravex.home.http.api.GetIsDianGongApi;
import com.calravex.home.http.api.GetNoReadMsgApi;
import com.calravex.home.http.api.GetUserInfoApi;
import com.calravex.home.http.api.LoginCodeApi;
import com.calravex.home.http.model.HttpData;
import com.calravex.home.ui.AboutActivity;
import com.calravex.home.ui.AccountSecurityActivity;
import com.calravex.home.ui.AddressManageActivity;
import com.calravex.home.ui.ContactListActivity;
import com.calravex.home.ui.DingDanActivity;
import com.calravex.home.ui.DingDanDianGongActivity;
import com.calravex.home.ui.FamilyActivity;
import com.calravex.home.ui.MyActivity;
import com.calravex.home.ui.PingJiaListActivity;
import com.calravex.home.ui.RegistDianGongActivity;
import com.calravex.home.ui.TongZhiListActivity;
import com.calravex.home.util.GlideCircleWithBorder;
import com.calravex.home.util.PackageUtils;
import com.calravex.home.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFragment extends BaseFragment {

    private RecyclerView list,dingdanList;

    private ImageView avator;

    private TextView name, housies, devices,redpoint,redpoint2;

    private List<MyItemBean> datas = new ArrayList<>();

    private List<MyItemBean> dingdanDatas = new ArrayList<>();

    private BaseQuickAdapter<MyItemBean, QuickViewHolder> adapter,dingdanAdapter;

    private int versionCode;

    private String versionStr;

    private Dialog updateDialog;

    private LinearLayout worker_layout;

    private RelativeLayout msg_layout;

    private ImageView ruzhu;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        initView(view);
        setListener(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isAdded()){
            initData();
        }
        isDianGong();
        ininList();
        MMKV mmkv = MMKV.defaultMMKV();
        if(mmkv.decodeBool("isWorker")){
            dingdanDatas.clear();
            dingdanDatas.add(new MyItemBean(R.drawable.dg01, getString(R.string.wodedingdan), "", ""));
            dingdanDatas.add(new MyItemBean(R.drawable.dg02, getString(R.string.daijiedingdan), "", ""));
            dingdanAdapter.notifyDataSetChanged();
            worker_layout.setVisibility(View.VISIBLE);
            msg_layout.setVisibility(View.INVISIBLE);
            initNoReadMsg(0);
        }else{
            dingdanDatas.clear();
            dingdanDatas.add(new MyItemBean(R.drawable.us01, getString(R.string.wodedingdan), "", ""));
            dingdanDatas.add(new MyItemBean(R.drawable.us02, getString(R.string.jinxingdingdan), "", ""));
            dingdanAdapter.notifyDataSetChanged();
            worker_layout.setVisibility(View.GONE);
            msg_layout.setVisibility(View.VISIBLE);
            initNoReadMsg(1);
        }
        datas.clear();
        datas.add(new MyItemBean(R.drawable.my_dizhi, getString(R.string.dizhiguanli), "", ""));
        datas.add(new MyItemBean(R.drawable.my_zhanghao, getString(R.string.zhanghaoanquan), "", ""));
        datas.add(new MyItemBean(R.drawable.my_fankui, getString(R.string.lianxikefu), "", ""));
        datas.add(new MyItemBean(R.drawable.my_guanyu, getString(R.string.guanyuwomen), "", ""));
        adapter.notifyDataSetChanged();
    }

    private void isDianGong(){
        EasyHttp.get(this)
                .api(new GetIsDianGongApi())
                .request(new HttpCallbackProxy<GetIsDianGongApi.GetIsDianGongBean>(this) {
                    @Override
                    public void onHttpSuccess(GetIsDianGongApi.GetIsDianGongBean result) {
                        if(result.getCode() == 200){
                            if(1 == result.getData()){
                                ruzhu.setVisibility(View.VISIBLE);

                            }else{
                                ruzhu.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private void initNoReadMsg(int tag){
        EasyHttp.get(this)
                .api(new GetNoReadMsgApi())
                .request(new HttpCallbackProxy<GetNoReadMsgApi.GetNoReadMsgBean>(this) {
                    @Override
                    public void onHttpSuccess(GetNoReadMsgApi.GetNoReadMsgBean result) {
                        Logger.i("noread ---> " + result.getData().getNoticeCount());
                        if(tag == 0){
                            if(result.getData().getNoticeCount() > 0){
                                redpoint.setVisibility(View.VISIBLE);
                                if(result.getData().getNoticeCount() != null && result.getData().getNoticeCount() < 10){
                                    redpoint.setText(String.valueOf(result.getData().getNoticeCount()));
                                }else{
                                    redpoint.setText("9+");
                                }
                            }else{
                                redpoint.setVisibility(View.GONE);
                            }
                        }else{
                            if(result.getData().getNoticeCount() > 0){
                                redpoint2.setVisibility(View.VISIBLE);
                            }else{
                                redpoint2.setVisibility(View.GONE);
                            }
                        }

                    }
                });
    }

    private void getUnRead() {
        EasyHttp.get(this)
                .api(new GetFeedbackUnReadApi())
                .request(new HttpCallbackProxy<GetFeedbackUnReadApi.GetFeedbackUnReadBean>(this) {
                    @Override
                    public void onHttpSuccess(GetFeedbackUnReadApi.GetFeedbackUnReadBean result) {
                        Logger.d("请求成功 --->");
                        if(result.getCode() == 200){
                            if(result.getData() > 0){
                                if(datas.size() > 2){
                                    if(result.getData() < 10){
                                        datas.get(2).setInfo(String.valueOf(result.getData()));
                                    }else{
                                        datas.get(2).setInfo("9+");
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            initData();
        }
    }

    private void initView(View view){
        list = view.findViewById(R.id.list);
        dingdanList = view.findViewById(R.id.dingdan_list);
        avator = view.findViewById(R.id.avator);
        name = view.findViewById(R.id.name);
        housies = view.findViewById(R.id.housies);
        devices = view.findViewById(R.id.devices);
        worker_layout = view.findViewById(R.id.worker_layout);
        msg_layout = view.findViewById(R.id.msg_layout);
        redpoint = view.findViewById(R.id.redpoint);
        redpoint2 = view.findViewById(R.id.redpoint2);
        ruzhu = view.findViewById(R.id.ruzhu);
        updateDialog = new Dialog(getActivity(), R.style.BottomDialog);
        ininDingDanList();
    }

    private void ininList(){
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<MyItemBean, QuickViewHolder>(datas) {
            @SuppressLint("SetTextI18n")
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, MyItemBean myItemBean) {
                quickViewHolder.setText(R.id.name,myItemBean.getName());
                ImageView icon = quickViewHolder.getView(R.id.icon);
                icon.setImageResource(myItemBean.getIcon());
                View line = quickViewHolder.getView(R.id.line);
                if(quickViewHolder.getAbsoluteAdapterPosition() > 0){
                    line.setVisibility(View.VISIBLE);
                }else{
                    line.setVisibility(View.GONE);
                }
                TextView redpoint = quickViewHolder.getView(R.id.redpoint);
                TextView redpoint2 = quickViewHolder.getView(R.id.redpoint2);
                if(quickViewHolder.getAbsoluteAdapterPosition() == 2){
                    if(!TextUtils.isEmpty(myItemBean.getInfo())){
                        redpoint2.setVisibility(View.VISIBLE);
                        redpoint2.setText(myItemBean.getInfo());
                    }else{
                        redpoint2.setVisibility(View.GONE);
                    }
                }else if(quickViewHolder.getAbsoluteAdapterPosition() == 4){
                    if(!TextUtils.isEmpty(myItemBean.getDownUrl())){
                        redpoint.setVisibility(View.VISIBLE);
                    }else{
                        redpoint.setVisibility(View.GONE);
                    }
                    quickViewHolder.setText(R.id.info,myItemBean.getInfo());
                }
                quickViewHolder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(quickViewHolder.getAbsoluteAdapterPosition() == 0){
                            Logger.d("地址管理");
                            startActivity(new Intent(getActivity(), AddressManageActivity.class));
                        }else if(1 == quickViewHolder.getAbsoluteAdapterPosition()){
                            Logger.d("账号安全");
                            startActivity(new Intent(getActivity(), AccountSecurityActivity.class));
                        }else if(2 == quickViewHolder.getAbsoluteAdapterPosition()){
                            Logger.d("联系客服");
                            startActivity(new Intent(getActivity(), ContactListActivity.class));
                        }else if(3 == quickViewHolder.getAbsoluteAdapterPosition()){
                            Logger.d("关于我们");
                            startActivity(new Intent(getActivity(), AboutActivity.class));
                        }else{
                            Logger.d("检查更新");
                            if(!TextUtils.isEmpty(myItemBean.getDownUrl())){
                                showUpdate(myItemBean.getDownUrl());
                            }else{
                                showUpdate(null);
                            }
                            updateVersion();
                        }
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_my,viewGroup);
            }
        };
        list.setAdapter(adapter);
    }

    private void ininDingDanList(){
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.decodeBool("isWorker");
        dingdanList.setLayoutManager(new GridLayoutManager(getActivity(),2));
        int spanCount = 2;
        boolean includeEdge = true;
        dingdanList.addItemDecoration(new GridSpacingItemDecoration(spanCount, 32, includeEdge,0));

        dingdanAdapter = new BaseQuickAdapter<MyItemBean, QuickViewHolder>(dingdanDatas) {
            @Override
            protected void onBindViewHolder(@NonNull QuickViewHolder quickViewHolder, int i, MyItemBean myItemBean) {
                quickViewHolder.setText(R.id.name,myItemBean.getName());
                ImageView icon = quickViewHolder.getView(R.id.icon);
                icon.setImageResource(myItemBean.getIcon());
                quickViewHolder.getView(R.id.item_main).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(quickViewHolder.getAbsoluteAdapterPosition() == 0){
                            Logger.d("全部订单");
                            if(mmkv.decodeBool("isWorker")){
                                Intent intent = new Intent(getActivity(), DingDanDianGongActivity.class);
                                intent.putExtra("tag", 0);
                                startActivity(intent);
                            }else{
                                Intent intent = new Intent(getActivity(), DingDanActivity.class);
                                intent.putExtra("tag", 0);
                                startActivity(intent);
                            }
                        }else if(1 == quickViewHolder.getAbsoluteAdapterPosition()){
                            if(mmkv.decodeBool("isWorker")){
                                Logger.d("待接单");
                                Intent intent = new Intent(getActivity(), DingDanDianGongActivity.class);
                                intent.putExtra("tag", 1);
                                startActivity(intent);
                            }else{
                                Logger.d("派单中");
                                Intent intent = new Intent(getActivity(), DingDanActivity.class);
                                intent.putExtra("tag", 1);
                                startActivity(intent);
                            }
                        }
                    }
                });
            }

            @NonNull
            @Override
            protected QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
                return new QuickViewHolder(R.layout.item_dingdan_list,viewGroup);
            }
        };
        dingdanList.setAdapter(dingdanAdapter);
    }

    private void updateVersion(){
        Map<String, Object> params = new HashMap<>();
        params.put("versionCode", versionCode);
        String paramsJson = GsonFactory.getSingletonGson().toJson(params);
        EasyHttp.post(this)
                .api(new AppUpdateVersionApi())
                .body(new JsonRequestBody(paramsJson))
                .request(new HttpCallbackProxy<HttpData<AppUpdateVersionApi.AppUpdateVersionBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<AppUpdateVersionApi.AppUpdateVersionBean> result) {
                        if(result.getCode() == 200){
                            Logger.d("添加成功 --->");
                            if(result.getData().getVersionCode() > versionCode){
                                String zuixinbanben = String.format(getString(R.string.zuixinbanben), result.getData().getVersionName());
                                initListData(zuixinbanben, result.getData().getDownloadUrl());
                            }else{
                                String dangqianbanben = String.format(getString(R.string.dangqianbanben), versionStr);
                                initListData(dangqianbanben, "");
                            }
                        }
                    }
                });
    }

    private void setListener(View view){
        view.findViewById(R.id.family_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FamilyActivity.class));
            }
        });

        view.findViewById(R.id.name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyActivity.class));
            }
        });

        view.findViewById(R.id.avator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyActivity.class));
            }
        });

        view.findViewById(R.id.house_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.i("前往家庭");
                startActivity(new Intent(getActivity(), FamilyActivity.class));
            }
        });

        view.findViewById(R.id.tongzhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TongZhiListActivity.class));
            }
        });

        view.findViewById(R.id.msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TongZhiListActivity.class));
            }
        });

        view.findViewById(R.id.pingjia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), PingJiaListActivity.class));
            }
        });

        view.findViewById(R.id.ruzhu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegistDianGongActivity.class));
            }
        });
    }

    private void initData(){
        versionStr = PackageUtils.getVersionName(getActivity());
        versionCode = PackageUtils.getVersionCode(getActivity());
        updateVersion();
        MMKV mmkv = MMKV.defaultMMKV();
        String avator_url = mmkv.decodeString("avatar");
        Logger.d("avatorStr ---> " + avator_url);
        Glide
                .with(getActivity())
                .load(avator_url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.icon_defaultuser)
                .transform(new GlideCircleWithBorder(1, Color.parseColor("#ccffffff")))
                .into(avator);
        name.setText(mmkv.decodeString("nickname"));

        EasyHttp.get(this)
                .api(new GetFamilyDeviceNumApi())
                .request(new HttpCallbackProxy<HttpData<GetFamilyDeviceNumApi.GetFamilyDeviceNumBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<GetFamilyDeviceNumApi.GetFamilyDeviceNumBean> result) {
                        Logger.d("家庭和设备数量获取成功 --->");
                        housies.setText(String.format(getString(R.string.housies),result.getData().getFamilyNum()));
                        devices.setText(String.format(getString(R.string.devices), result.getData().getDeviceNum()));
                    }
                });

        EasyHttp.get(this)
                .api(new GetUserInfoApi())
                .request(new HttpCallbackProxy<HttpData<LoginCodeApi.LoginBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpData<LoginCodeApi.LoginBean> result) {
                        Logger.d("用户信息获取成功 --->");
                        MMKV mmkv = MMKV.defaultMMKV();
                        mmkv.encode("userUid", result.getData().getUserUid());
                        mmkv.encode("nickname", result.getData().getNickname());
                        mmkv.encode("avatar", result.getData().getAvatar());
                        mmkv.encode("mobile", result.getData().getMobile());
                        name.setText(mmkv.decodeString("nickname"));
                    }
                });
    }

    private void initListData(String info, String downloadUrl){
        datas.clear();
        datas.add(new MyItemBean(R.drawable.my_dizhi, getString(R.string.dizhiguanli), "", ""));
        datas.add(new MyItemBean(R.drawable.my_zhanghao, getString(R.string.zhanghaoanquan), "", ""));
        datas.add(new MyItemBean(R.drawable.my_fankui, getString(R.string.lianxikefu), "", ""));
        datas.add(new MyItemBean(R.drawable.my_guanyu, getString(R.string.guanyuwomen), "", ""));
        datas.add(new MyItemBean(R.drawable.my_gengxin, getString(R.string.jianchagengxin), info, downloadUrl));
        adapter.notifyDataSetChanged();
        getUnRead();
    }

    private void showUpdate(String downloadUrl){
        final View dialog_view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);
        updateDialog.setContentView(dialog_view);
        ViewGroup.LayoutParams layoutParams = dialog_view.getLayoutParams();
        Window window = updateDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams mWindowAttributes = window.getAttributes();
        //设置对齐方式
        mWindowAttributes.gravity = Gravity.BOTTOM;
        //设置宽度
        mWindowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;

        window.setAttributes(mWindowAttributes);
        dialog_view.setLayoutParams(layoutParams);
        updateDialog.getWindow().setGravity(Gravity.BOTTOM);
        updateDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        updateDialog.setCanceledOnTouchOutside(true);
        updateDialog.show();

        TextView updatestr = dialog_view.findViewById(R.id.updatestr);
        if(TextUtils.isEmpty(downloadUrl)){
            updatestr.setTextColor(ContextCompat.getColor(getActivity(),R.color.black));
            updatestr.setText(R.string.localeisnew);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateDialog.dismiss();
                }
            },1500);
        }else{
            updatestr.setTextColor(ContextCompat.getColor(getActivity(),R.color.rgb_496beb));
            updatestr.setText(R.string.gotoupdate);
        }
        updatestr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(downloadUrl)){
                    updateDialog.dismiss();
                }else{
                    openBrowser(getActivity(), downloadUrl);
                }
            }
        });
    }

    public void openBrowser(Context context, String url){
        Logger.i("url ---> " + url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Logger.i("lanxi = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            String title = "请选择浏览器";
            Intent chooseIntent = Intent.createChooser(intent, title);
            context.startActivity(chooseIntent);
        } else {
            Toast.makeText(context, "链接错误或无浏览器", Toast.LENGTH_LONG).show();
        }
    }
}
