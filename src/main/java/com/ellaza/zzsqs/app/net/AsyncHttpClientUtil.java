package com.ellaza.zzsqs.app.net;

import android.content.Context;
import android.widget.Button;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.push.BZPush;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求数据工具类，在loopj还基础上功能扩展
 * 使用单例模式
 *
 */
public class AsyncHttpClientUtil{
    private static AsyncHttpClient client;
    private static AsyncHttpClientUtil instance;
    private Context mContext;
    public static AsyncHttpClientUtil getInstance(Context context){
        if(instance==null || client==null){
            instance = new AsyncHttpClientUtil(context);
        }
        return instance;
    }

    private AsyncHttpClientUtil(Context context){
        if(client==null){
            client = new AsyncHttpClient();
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            this.mContext=context;
        }
    }

    public void cancelRequests(){
        client.cancelRequests(mContext, true);
    }

    //版本更新
    public void checkVersion(String ver,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("type", String.valueOf(2));
        params.put("ver", String.valueOf(ver));
        params.put("s", String.valueOf(2));
        client.get("http://203.0.113.10/app_zzsq/api/baseData_checkVer", params, asyncCallback);
    }

    //登录
    public void login(String loginName,String password,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        params.put("machineType", String.valueOf(2));
        params.put("token", BZPush.TOKEN);
        client.get("http://203.0.113.10/app_zzsq/api/sellerUser_login", params, asyncCallback);
    }
    //登出
    public void logout(String loginName,String password,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        client.get("http://203.0.113.10/app_zzsq/api/user_logout", params, asyncCallback);
    }
    //更新数据信息
    public void updateBoxNum(String u, String boxNum, Button button, DefaultAsyncCallback asyncCallback){
        button.setClickable(false);
        RequestParams params = new RequestParams();
        params.put("u",u);
        params.put("boxNum",boxNum);
        client.get("http://203.0.113.10/app_zzsq/api/serve_staffRecover",params,asyncCallback);
    }
    //修改密码
    public void changeUser(String pwd1,String pwd2,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("newpassword", pwd1);
        params.put("repassword", pwd2);
        client.post("http://203.0.113.10/app_zzsq/api/user_changePwd", params, asyncCallback);

    }
    //加载关于我们信息
    public void loadAboutUs(DefaultAsyncCallback asyncCallback){
        client.get("http://203.0.113.10/app_zzsq/api/baseData_aboutus",asyncCallback);
    }

    // -------------------------------------------------我是卖家---------------------------------------------------------------------
    //加载用户信息
    public void loadUserNum(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        client.get("http://203.0.113.10/app_zzsq/api/sellerUser_num", params, asyncCallback);
    }


    //加载订单列表
    public void loadOrderlist(int status, int page,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("status", String.valueOf(status));
        params.put("pageIndex", String.valueOf(page));
        if(MyApp.userType==5){
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_list", params, asyncCallback);
        }else if(MyApp.userType==6){
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_list", params, asyncCallback);
        }else if(MyApp.userType==12){
            client.get("http://203.0.113.10/app_zzsq/api/sellerOrder_list", params, asyncCallback);
        }else{
            //客户端
            client.get("http://203.0.113.10/app_zzsq/api/buySellerOrder_list", params, asyncCallback);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.post("http://203.0.113.10/RecycleSystem/appUser/userInfo", params, asyncCallback);
    }

    /**
     * 获取当前员工状态
     */
    public void getEmployeeState(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get("http://203.0.113.10/RecycleSystem/appEmployee/showEmployeeStatus", params, asyncCallback);
    }

    /**
     * 更改当前员工状态
     */
    public void changeEmployeeState(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get("http://203.0.113.10/RecycleSystem/appEmployee/changeStatus", params, asyncCallback);
    }

    /**
     * 获取未完成列表
     */
    public void getOrderingList(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get("http://203.0.113.10/RecycleSystem/appEmployee/showOrdering", params, asyncCallback);
    }

    /**
     * 获取已完成列表
     */
    public void getOrderedList(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get("http://203.0.113.10/RecycleSystem/appEmployee/showOrder", params, asyncCallback);
    }

    //兑换贡献度
    public void transferContributeBonus(Button button,String userId,String orderId,String userIdr,String points,String number,DefaultAsyncCallback asyncCallback){
        button.setClickable(false);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userIdr", userIdr);
        params.put("points", points);
        params.put("orderId", orderId);
        params.put("number", number);
        client.post("http://203.0.113.10/RecycleSystem/appUser/exchangePoints", params, asyncCallback);
    }

    /**
     * 加载卖家订单详情
     * @param oid
     * @param asyncCallback
     */
    public void loadOrderDetail(String oid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        if(MyApp.userType==6){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_view", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_view", params, asyncCallback);
        }
    }

    //加载第三方卖家订单详情
    public void loadThirdOrderDetail(String oid,int type,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        if(type==1){
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_view", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_view", params, asyncCallback);
        }
    }


    //加载用户列表
    public void loadUserlist(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        if(MyApp.userType==6){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_userList", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_userList", params, asyncCallback);
        }
    }

    //派发卖家订单
    public void loadTaskOrder(String oid,String uid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        params.put("uid", uid);
        if(MyApp.userType==6){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_taskOrder", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_taskOrder", params, asyncCallback);
        }
    }


    //确认订单
    public void loadOrderAccept(String oid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        if(MyApp.userType==6){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_accept", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_accept", params, asyncCallback);
        }

    }

    //确定第三方卖家订单
    public void loadThirdOrderAccept(String oid,int type,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        if(type==1){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_accept", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_accept", params, asyncCallback);
        }
    }


    //扫码查询订单
    public void CodeQuery(String disCode,DefaultAsyncCallback asyncCallback){

        RequestParams params = new RequestParams();
        params.put("u",MyApp.u);
        params.put("disCode",disCode);
        client.get("http://203.0.113.10/app_zzsq/api/buySellerOrder_codeQuery",params,asyncCallback);

    }

    //核销服务单
    public void OrderUse(String disCodes,DefaultAsyncCallback asyncCallback){

        RequestParams params = new RequestParams();
        params.put("u",MyApp.u);
        params.put("disCodes",disCodes);
        client.get("http://203.0.113.10/app_zzsq/api/buySellerOrder_use",params,asyncCallback);

    }


    //加载买家订单详情
    public void loadBuyOrderDetail(String oid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid",oid);
        client.get("http://203.0.113.10/app_zzsq/api/buySellerOrder_view", params, asyncCallback);
    }




    // --------------------------------------员工任务预览-----------------------------------------
    //员工提交物流信息
    public void LoadTaskExpress(String oid,String expressName,String expressNo,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("uid", MyApp.uid);
        params.put("oid", oid);
        params.put("expressName", expressName);
        params.put("expressNo", expressNo);
        if(MyApp.userType==6){
            //商超门店
            client.get("http://203.0.113.10/app_zzsq/api/storeSellerOrder_expressOrder", params, asyncCallback);
        }else {
            client.get("http://203.0.113.10/app_zzsq/api/eatSellerOrder_accept", params, asyncCallback);
        }

    }

    //--------------------------我的服务单-----------------------------------
    //加载我的服务订列表
    public void LoadOSList(String status,String month, int pageIndex,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("status", status);
        params.put("type",month);
        params.put("pageIndex", String.valueOf(pageIndex));
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_list",params,asyncCallback);
    }

    //加载我的服务订单详情
    public void LoadOSDetails(int saId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_view",params,asyncCallback);
    }

    //取消我的服务订单
    public void CancelOSOrder(int saId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_refuse",params,asyncCallback);
    }

    //提交派货任务
    public void submitOSDelivery(String saId,String uid,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        params.put("uid",String.valueOf(uid));
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_taskOrder",params,asyncCallback);
    }

    //获取派货人员列表
    public void getOSDeliveryList(DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_userList",params,asyncCallback);
    }

    //卖家服务真正的送货结算订单接口
    public void payOSOrder(int saId,String money,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        params.put("money",money);
        client.get("http://203.0.113.10/app_zzsq/api/serveSeller_playMoney",params,asyncCallback);
    }


    //---------------------------预订单-----------------------------------

    //预订单列表
    public void getPreOrderList(int pageIndex,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("pageIndex", String.valueOf(pageIndex));
        client.get("http://203.0.113.10/app_zzsq/api/eatDesk_list",params,asyncCallback);
    }

    //预订预订单详情
    public void LoadODDetails(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("deskId",String.valueOf(deskId));
        client.get("http://203.0.113.10/app_zzsq/api/eatDesk_view",params,asyncCallback);
    }

    //预订单领取接口
    public void ODAccept(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("deskId",String.valueOf(deskId));
        client.get("http://203.0.113.10/app_zzsq/api/eatDesk_accept",params,asyncCallback);
    }

    //预订单拒绝接口
    public void ODRefuse(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("deskId",String.valueOf(deskId));
        client.get("http://203.0.113.10/app_zzsq/api/eatDesk_refuse",params,asyncCallback);
    }

    //物流公司
    public void getTDelivery(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        client.get("http://203.0.113.10/app_zzsq/api/company_list",params,asyncCallback);
    }

}
