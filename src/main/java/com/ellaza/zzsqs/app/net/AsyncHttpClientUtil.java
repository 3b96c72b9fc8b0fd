/*
 * Wraps one shared loopj AsyncHttpClient in a lazily created singleton and exposes one method per
 * server action. The actions cover login, version checks, order lists and details, staff state,
 * service orders and pre-orders. Each method builds RequestParams, usually adding MyApp.u read at
 * call time, then sends a GET or POST to a URL constant from AppInterface. The caller's
 * DefaultAsyncCallback receives the response asynchronously. Several methods pick their endpoint
 * from MyApp.userType or a type argument, and cookies persist across app runs through a
 * PersistentCookieStore on the shared client.
 */
package com.ellaza.zzsqs.app.net;

import android.content.Context;
import android.widget.Button;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.constants.AppInterface;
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
    /**
     * Static, so every caller shares one client and one cookie store; nothing in this class sets
     * it back to null once the constructor has created it.
     */
    private static AsyncHttpClient client;
    private static AsyncHttpClientUtil instance;
    /**
     * Context that tags every request, so cancelRequests can find them again; it is assigned only
     * in the same branch that creates the client.
     */
    private Context mContext;
    public static AsyncHttpClientUtil getInstance(Context context){
        // Builds the instance when either static is missing. Because the first construction sets
        // client, later calls return the existing instance and ignore their context argument, so
        // requests stay tagged with the first caller's context.
        if(instance==null || client==null){
            instance = new AsyncHttpClientUtil(context);
        }
        return instance;
    }

    private AsyncHttpClientUtil(Context context){
        if(client==null){
            client = new AsyncHttpClient();
            // Cookies set by the server, such as a login session, are kept through this store and
            // sent again on later requests, even after a restart.
            PersistentCookieStore myCookieStore = new PersistentCookieStore(context);
            client.setCookieStore(myCookieStore);
            this.mContext=context;
        }
    }

    public void cancelRequests(){
        // Cancels every request that was started with mContext, and true lets requests already in
        // flight be interrupted as well.
        client.cancelRequests(mContext, true);
    }

    //版本更新
    public void checkVersion(String ver,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        // type and s are always the fixed text "2"; ver goes through String.valueOf, so a null
        // version is sent as the text "null".
        params.put("type", String.valueOf(2));
        params.put("ver", String.valueOf(ver));
        params.put("s", String.valueOf(2));
        client.get(mContext, AppInterface.CheckVersion, params, asyncCallback);
    }

    //登录
    public void login(String loginName,String password,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        // machineType is the fixed text "2", and token is read from BZPush.TOKEN at the moment of
        // the call, not when the instance was built.
        params.put("machineType", String.valueOf(2));
        params.put("token", BZPush.TOKEN);
        // As a POST, these fields, the password included, travel in the form body rather than in
        // the URL.
        client.post(mContext, AppInterface.Login, params, asyncCallback);
    }
    //登出
    public void logout(String loginName,String password,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("loginName", loginName);
        params.put("password", password);
        client.post(mContext, AppInterface.Logout, params, asyncCallback);
    }
    //更新数据信息
    public void updateBoxNum(String u, String boxNum, Button button, DefaultAsyncCallback asyncCallback){
        // The button is made unclickable before the request is queued, and nothing here makes it
        // clickable again, so the callback or caller has to restore it; until then repeated taps
        // cannot send the update twice.
        button.setClickable(false);
        RequestParams params = new RequestParams();
        params.put("u",u);
        params.put("boxNum",boxNum);
        client.get(mContext, AppInterface.UpdateBoxNum,params,asyncCallback);
    }
    //修改密码
    public void changeUser(String pwd1,String pwd2,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        // The user comes from MyApp.u, not from a parameter, and both new-password values are
        // passed unchanged with no comparison done here.
        params.put("u", MyApp.u);
        params.put("newpassword", pwd1);
        params.put("repassword", pwd2);
        client.post(mContext, AppInterface.ChangeUser, params, asyncCallback);

    }
    //加载关于我们信息
    public void loadAboutUs(DefaultAsyncCallback asyncCallback){
        // Sends no parameters at all, not even MyApp.u.
        client.get(mContext, AppInterface.LoadAboutUs,asyncCallback);
    }

    // -------------------------------------------------我是卖家---------------------------------------------------------------------
    //加载用户信息
    public void loadUserNum(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        client.get(mContext, AppInterface.UserNum, params, asyncCallback);
    }


    //加载订单列表
    public void loadOrderlist(int status, int page,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("status", String.valueOf(status));
        params.put("pageIndex", String.valueOf(page));
        // The endpoint follows the role: userType 5 uses EatOrderList, 6 StoreOrderList, 12
        // TDeliveryList, and any other value falls through to BuyOrderList. For example, userType
        // 6 with status 1 and page 3 sends a GET to StoreOrderList with u, status=1 and
        // pageIndex=3.
        if(MyApp.userType==5){
            client.get(mContext, AppInterface.EatOrderList, params, asyncCallback);
        }else if(MyApp.userType==6){
            client.get(mContext, AppInterface.StoreOrderList, params, asyncCallback);
        }else if(MyApp.userType==12){
            client.get(mContext, AppInterface.TDeliveryList, params, asyncCallback);
        }else{
            //客户端
            client.get(mContext, AppInterface.BuyOrderList, params, asyncCallback);
        }
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // Unlike most calls here this one posts, and it names the user by the userId argument
        // instead of MyApp.u.
        client.post(mContext, AppInterface.GET_USERINFO, params, asyncCallback);
    }

    /**
     * 获取当前员工状态
     */
    public void getEmployeeState(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // A GET carrying only userId; the state change and both order-list calls below follow the
        // same single-parameter pattern.
        client.get(mContext, AppInterface.GET_EMPLOYEE_STATE, params, asyncCallback);
    }

    /**
     * 更改当前员工状态
     */
    public void changeEmployeeState(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        // The request carries no target state, only userId, so the URL alone decides what change
        // is asked for.
        client.get(mContext, AppInterface.CHANGE_EMPLYEE_STATE, params, asyncCallback);
    }

    /**
     * 获取未完成列表
     */
    public void getOrderingList(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get(mContext, AppInterface.GET_ORDERING, params, asyncCallback);
    }

    /**
     * 获取已完成列表
     */
    public void getOrderedList(String userId,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        client.get(mContext, AppInterface.GET_ORDERED, params, asyncCallback);
    }

    //兑换贡献度
    public void transferContributeBonus(Button button,String userId,String orderId,String userIdr,String points,String number,DefaultAsyncCallback asyncCallback){
        // Disables the button first, as updateBoxNum does, and leaves re-enabling to the callback;
        // two user identifiers, userId and userIdr, are sent side by side with the order and
        // amounts.
        button.setClickable(false);
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("userIdr", userIdr);
        params.put("points", points);
        params.put("orderId", orderId);
        params.put("number", number);
        client.post(mContext, AppInterface.TRANSFER_CONTRIBUTE_BONUS, params, asyncCallback);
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
        // Only userType 6 gets the store detail; every other value, including 5 and 12, goes to
        // EatOrderDetail.
        if(MyApp.userType==6){
            //商超门店
            client.get(mContext, AppInterface.StoreOrderDetail, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatOrderDetail, params, asyncCallback);
        }
    }

    //加载第三方卖家订单详情
    public void loadThirdOrderDetail(String oid,int type,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        // Chooses by the type argument, not by MyApp.userType: type 1 gives StoreOrderDetail and
        // any other value EatOrderDetail, so the order's own kind decides whatever the current
        // user's role is.
        if(type==1){
            client.get(mContext, AppInterface.StoreOrderDetail, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatOrderDetail, params, asyncCallback);
        }
    }


    //加载用户列表
    public void loadUserlist(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        // Same two-way split as loadOrderDetail: userType 6 reads StoreUserlist, every other value
        // EatUserlist.
        if(MyApp.userType==6){
            //商超门店
            client.get(mContext, AppInterface.StoreUserlist, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatUserlist, params, asyncCallback);
        }
    }

    //派发卖家订单
    public void loadTaskOrder(String oid,String uid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        params.put("uid", uid);
        // Assigns order oid to user uid, with the endpoint again chosen only by whether userType
        // is 6.
        if(MyApp.userType==6){
            //商超门店
            client.get(mContext, AppInterface.StoreTaskOrder, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatTaskOrder, params, asyncCallback);
        }
    }


    //确认订单
    public void loadOrderAccept(String oid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        // Confirmation follows the same userType 6 versus everything-else split as the detail and
        // dispatch calls.
        if(MyApp.userType==6){
            //商超门店
            client.get(mContext, AppInterface.StoreOrderAccept, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatOrderAccept, params, asyncCallback);
        }

    }

    //确定第三方卖家订单
    public void loadThirdOrderAccept(String oid,int type,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid", oid);
        // Like loadThirdOrderDetail, the type argument and not the logged-in role picks the store
        // or eat accept endpoint.
        if(type==1){
            //商超门店
            client.get(mContext, AppInterface.StoreOrderAccept, params, asyncCallback);
        }else {
            client.get(mContext, AppInterface.EatOrderAccept, params, asyncCallback);
        }
    }


    //扫码查询订单
    public void CodeQuery(String disCode,DefaultAsyncCallback asyncCallback){

        RequestParams params = new RequestParams();
        params.put("u",MyApp.u);
        // disCode is a single code; OrderUse below sends disCodes as one string, and no splitting
        // or checking happens here.
        params.put("disCode",disCode);
        client.get(mContext, AppInterface.CodeQuery,params,asyncCallback);

    }

    //核销服务单
    public void OrderUse(String disCodes,DefaultAsyncCallback asyncCallback){

        RequestParams params = new RequestParams();
        params.put("u",MyApp.u);
        params.put("disCodes",disCodes);
        client.get(mContext, AppInterface.OrderUse,params,asyncCallback);

    }


    //加载买家订单详情
    public void loadBuyOrderDetail(String oid,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("oid",oid);
        client.get(mContext, AppInterface.BuyOrderDetail, params, asyncCallback);
    }




    // --------------------------------------员工任务预览-----------------------------------------
    //员工提交物流信息
    public void LoadTaskExpress(String oid,String expressName,String expressNo,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        // Sends both MyApp.u and MyApp.uid as they stand at call time, alongside the courier name
        // and tracking number.
        params.put("uid", MyApp.uid);
        params.put("oid", oid);
        params.put("expressName", expressName);
        params.put("expressNo", expressNo);
        if(MyApp.userType==6){
            //商超门店
            client.get(mContext, AppInterface.StoreTaskExpress, params, asyncCallback);
        }else {
            // Every userType except 6 posts its express details to the eat endpoint.
            client.get(mContext, AppInterface.EatTaskExpress, params, asyncCallback);
        }

    }

    //--------------------------我的服务单-----------------------------------
    //加载我的服务订列表
    public void LoadOSList(String status,String month, int pageIndex,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        params.put("status", status);
        // The month argument is sent under the key type, not month.
        params.put("type",month);
        params.put("pageIndex", String.valueOf(pageIndex));
        client.get(mContext, AppInterface.LoadOSList,params,asyncCallback);
    }

    //加载我的服务订单详情
    public void LoadOSDetails(int saId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        // saId is an int turned into text, so zero or a negative id is sent as given with no
        // check.
        params.put("saId",String.valueOf(saId));
        client.get(mContext, AppInterface.LoadOSDetail,params,asyncCallback);
    }

    //取消我的服务订单
    public void CancelOSOrder(int saId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        client.get(mContext, AppInterface.CancelOSOrder,params,asyncCallback);
    }

    //提交派货任务
    public void submitOSDelivery(String saId,String uid,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        // String.valueOf on these String arguments turns a null into the text "null" instead of
        // dropping the field.
        params.put("saId",String.valueOf(saId));
        params.put("uid",String.valueOf(uid));
        client.get(mContext, AppInterface.postOSUser,params,asyncCallback);
    }

    //获取派货人员列表
    public void getOSDeliveryList(DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        client.get(mContext, AppInterface.OSUserlist,params,asyncCallback);
    }

    //卖家服务真正的送货结算订单接口
    public void payOSOrder(int saId,String money,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("saId",String.valueOf(saId));
        // money is sent exactly as given, with no number check or formatting done here.
        params.put("money",money);
        client.get(mContext, AppInterface.payMOney,params,asyncCallback);
    }


    //---------------------------预订单-----------------------------------

    //预订单列表
    public void getPreOrderList(int pageIndex,DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        // Paging is by pageIndex only; no page size is sent, so the server decides how many rows a
        // page holds.
        params.put("pageIndex", String.valueOf(pageIndex));
        client.get(mContext, AppInterface.PreOrderList,params,asyncCallback);
    }

    //预订预订单详情
    public void LoadODDetails(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        // deskId identifies the pre-order, and the detail, accept and refuse calls all send it
        // together with MyApp.u.
        params.put("deskId",String.valueOf(deskId));
        client.get(mContext, AppInterface.LoadODDetail,params,asyncCallback);
    }

    //预订单领取接口
    public void ODAccept(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("deskId",String.valueOf(deskId));
        // Accept and refuse are both GETs with identical parameters and differ only in their URL.
        client.get(mContext, AppInterface.ODAccept,params,asyncCallback);
    }

    //预订单拒绝接口
    public void ODRefuse(int deskId,DefaultAsyncCallback asyncCallback){
        RequestParams params=new RequestParams();
        params.put("u", MyApp.u);
        params.put("deskId",String.valueOf(deskId));
        client.get(mContext, AppInterface.ODRefuse,params,asyncCallback);
    }

    //物流公司
    public void getTDelivery(DefaultAsyncCallback asyncCallback){
        RequestParams params = new RequestParams();
        params.put("u", MyApp.u);
        // Fetches the logistics company list for the current MyApp.u, with no paging.
        client.get(mContext, AppInterface.TDelivery,params,asyncCallback);
    }

}
