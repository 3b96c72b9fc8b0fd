/*
 * Defines every server endpoint as a string constant built from one base address. SERVER is read
 * once from the system property zzsqs.server when the class initialises, falling back to a
 * built-in address when the property is unset. APP_BASE_URL and APP_SERVER_ADDR append two
 * different path roots, and each endpoint is one of those roots plus a fixed path. Because all
 * fields are static finals computed at class load, setting the property later has no effect on any
 * URL.
 */
package com.ellaza.zzsqs.app.constants;

public class AppInterface {
	// 服务器地址：系统属性 zzsqs.server，只读一次，未设置时为原地址
	public static final String SERVER = System.getProperty("zzsqs.server",
			"http://203.0.113.10");
	public static final String APP_BASE_URL = SERVER + "/RecycleSystem";
	public static final String APP_SERVER_ADDR = SERVER + "/app_zzsq/api";

	// 获取个人信息
	public static final String GET_USERINFO = APP_BASE_URL + "/appUser/userInfo";
	// 兑换工分
	public static final String TRANSFER_CONTRIBUTE_BONUS = APP_BASE_URL
			+ "/appUser/exchangePoints";
	// 更改状态
	public static final String CHANGE_EMPLYEE_STATE = APP_BASE_URL
			+ "/appEmployee/changeStatus";
	// 查询状态
	public static final String GET_EMPLOYEE_STATE = APP_BASE_URL
			+ "/appEmployee/showEmployeeStatus";
	// 待接订单
	public static final String GET_ORDERING = APP_BASE_URL
			+ "/appEmployee/showOrdering";
	// 进行中订单
	public static final String GET_ORDERED = APP_BASE_URL
			+ "/appEmployee/showOrder";

	// 检查版本更新
	public static final String CheckVersion = APP_SERVER_ADDR
			+ "/baseData_checkVer";
	// 获取用户数
	public static final String UserNum = APP_SERVER_ADDR + "/sellerUser_num";
	// 登陆
	public static final String Login = APP_SERVER_ADDR + "/sellerUser_login";
	// 退出登录
	public static final String Logout = APP_SERVER_ADDR + "/user_logout";

	// 更新密码
	public static final String ChangeUser = APP_SERVER_ADDR + "/user_changePwd";
	// 关于我们
	public static final String LoadAboutUs = APP_SERVER_ADDR
			+ "/baseData_aboutus";
	// 服务商（现场回收）工单订单列表
	public static final String LoadOSList = APP_SERVER_ADDR
			+ "/serveSeller_list";
	// 服务商（现场回收）工单订单明细
	public static final String LoadOSDetail = APP_SERVER_ADDR
			+ "/serveSeller_view";
	// 获取回收工号
	public static final String OSUserlist = APP_SERVER_ADDR
			+ "/serveSeller_userList";
	// 接单
	public static final String ODAccept = APP_SERVER_ADDR+"/eatDesk_accept";
	// 拒绝
	public static final String ODRefuse = APP_SERVER_ADDR+"/eatDesk_refuse";
	// 上传回收工号获取物品标签
	public static final String postOSUser = APP_SERVER_ADDR
			+ "/serveSeller_taskOrder";
	// 提交付款单号,确认付款
	public static final String payMOney = APP_SERVER_ADDR
			+ "/serveSeller_playMoney";
	// 拒绝接单
	public static final String CancelOSOrder = APP_SERVER_ADDR
			+ "/serveSeller_refuse";
	// 加载店内配送订单明细
	public static final String LoadODDetail = APP_SERVER_ADDR + "/eatDesk_view";
	// 店内配送----上传回收员清箱数量
	public static final String UpdateBoxNum = APP_SERVER_ADDR
			+ "/serve_staffRecover";

	// 外卖定点预约订单列表
	public static final String PreOrderList = APP_SERVER_ADDR + "/eatDesk_list";

	// 配送列表
	public static final String TDeliveryList = APP_SERVER_ADDR
			+ "/sellerOrder_list";
	// 物流公司列表
	public static final String TDelivery = APP_SERVER_ADDR + "/company_list";

	// 兑换码订单列表
	public static final String StoreOrderList = APP_SERVER_ADDR
			+ "/storeSellerOrder_list";
	// 兑换码订单明细
	public static final String StoreOrderDetail = APP_SERVER_ADDR
			+ "/storeSellerOrder_view";
	// 接单
	public static final String StoreOrderAccept = APP_SERVER_ADDR
			+ "/storeSellerOrder_accept";
	// 领取物品
	public static final String StoreTaskExpress = APP_SERVER_ADDR
			+ "/storeSellerOrder_expressOrder";
	// 获取回收工号
	public static final String StoreUserlist = APP_SERVER_ADDR
			+ "/storeSellerOrder_userList";
	// 提交回收任务
	public static final String StoreTaskOrder = APP_SERVER_ADDR
			+ "/storeSellerOrder_taskOrder";

	// 现金支付----取餐码订单列表
	public static final String EatOrderList = APP_SERVER_ADDR
			+ "/eatSellerOrder_list";

	// 搜索订单明细
	public static final String EatOrderDetail = APP_SERVER_ADDR
			+ "/eatSellerOrder_view";
	// 接单
	public static final String EatOrderAccept = APP_SERVER_ADDR
			+ "/eatSellerOrder_accept";
	// 获取餐盒物品与标签码
	public static final String EatTaskExpress = APP_SERVER_ADDR
			+ "/eatSellerOrder_expressOrder";
	// 获取回收工号
	public static final String EatUserlist = APP_SERVER_ADDR
			+ "/eatSellerOrder_userList";
	// 提交回收任务
	public static final String EatTaskOrder = APP_SERVER_ADDR
			+ "/eatSellerOrder_taskOrder";
	// 融团-----兑换码核销列表
	public static final String BuyOrderList = APP_SERVER_ADDR
			+ "/buySellerOrder_list";
	// 兑换码查询
	public static final String CodeQuery = APP_SERVER_ADDR
			+ "/buySellerOrder_codeQuery";
	// 兑换码查询-----核销
	public static final String OrderUse = APP_SERVER_ADDR
			+ "/buySellerOrder_use";

	// 融团-----兑换码订单明细
	public static final String BuyOrderDetail = APP_SERVER_ADDR
			+ "/buySellerOrder_view";
}
