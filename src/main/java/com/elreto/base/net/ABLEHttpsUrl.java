/*
 * Central table of server endpoint addresses and of the shared request parameters for the app's
 * network layer. Nearly every endpoint is a fixed string built by joining the private base address
 * with a relative path, so changing that base moves all of them at once. Two addresses, the
 * logistics lookup and the first-open advert page, are written out in full and do not follow the
 * base. Callers pick a constant as the request target and take a fresh parameter map from getMap
 * or getMapV5, then add their own entries. The class keeps no mutable state, and each map reads
 * member, language, currency and version data from the passed Context at call time.
 */
package com.elreto.base.net;

import android.content.Context;
import android.os.Build;

import com.elreto.base.util.AppAreaUtils;
import com.elreto.base.util.MemberInfoUtilsV5;
import com.elreto.base.util.VersionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口地址
 */

public class ABLEHttpsUrl {
    /**
     * Holds the same text as the key getMap and getMapV5 use for the currency. Those methods write
     * the literal rather than this constant, so changing the value here does not change the key
     * that is sent.
     */
    public static final String CurrencyFlag = "currencyflag";
    /**
     * Matches the literal key used for the language in both parameter maps. Keep the two in step
     * if either one changes.
     */
    public static final String LangFlag = "langflag";

    /**
     * Feature switches fixed at build time. Being final, they cannot be toggled while the app
     * runs, and code that reads them always takes the branch the value selects.
     */
    public static final boolean sixthCategory = true;
    //是否开启再次购买功能
    public static final boolean buyAgain = false;
    //是否使用优惠券
    public static final boolean buyCoupon = false;
    //访问地址
    private static final String url = "https://api.mall.example/";
    /**
     * 是否已下单
     */
    public static final String URL_Get_Remain = url + "mall/api/appinfo/GetMeModuleOrderV6";
    //会员

    /**
     * 获取会员信息
     */
    public static final String URL_Member_GetInfoV6 = url + "mall/api/Member/GetInfoV7";
    /**
     * Email and phone binding keep their V5 paths. Several member routes nearby point at V6 or V7
     * paths that differ from the suffix in their constant names, so match server versions by the
     * string, not by the name.
     */
    public static final String URL_Member_BindEmailV5 = url + "mall/api/Member/BindEmailV5";
    /**
     * Phone counterpart of the email binding route above, on the same Member controller.
     */
    public static final String URL_Member_BindPhoneV5 = url + "mall/api/Member/BindPhoneV5";
    //获取会员安全中心内容
    public static final String URL_Member_GetSafeContentV5 = url + "mall/api/Member/GetSafeContentV6";
    //获取会员类型图片
    public static final String URL_GetMemberTypeImgage = url + "mall/api/Member/GetMemberTypeImgageV5";
    //获取版本号
    public static final String URL_AppVersion_GetNewVersionV5 = url + "mall/api/AppVersion/GetNewVersionV5";

    //获取用户国家列表
    public static final String URL_Member_GetMemberAreaCountryV5 = url + "mall/api/Member/GetMemberAreaCountryV5";
    //获取用户国家下的下的身份
    public static final String URL_Member_GetMemberIndustryV5 = url + "mall/api/Member/GetMemberIndustryV5";
    //会员资料补充
    public static final String URL_Member_SupplementInfoV5 = url + "mall/api/member/SupplementInfoV5";
    //修改会员信息
    public static final String URL_Member_UpdateInfoV6 = url + "mall/api/Member/UpdateInfoV7";
    //修改会员用户名
    public static final String URL_Member_UpdateUserNameV5 = url + "mall/api/Member/UpdateUserNameV5";
    //修改会员密码
    public static final String URL_Member_PwdUpdatePwdV6 = url + "mall/api/Member/PwdUpdatePwdV7";
    /**
     * Resolves to the same PwdUpdatePwdV7 path as URL_Member_PwdUpdatePwdV6, so either constant
     * reaches the one endpoint.
     */
    public static final String URL_Member_PwdUpdatePwdV5 = url + "mall/api/Member/PwdUpdatePwdV7";
    //修改会员邮箱
    public static final String URL_Member_UpdateEmailV5 = url + "mall/api/Member/UpdateEmailV5";
    //修改会员电话
    public static final String URL_Member_UpdatePhoneV5 = url + "mall/api/Member/UpdatePhoneV5";
    //修改会员性别
    public static final String URL_Member_UpdateSexV5 = url + "mall/api/Member/UpdateSexV6";
    //修改会员头像
    public static final String URL_Member_UpdateHeaderImgV5 = url + "mall/api/Member/UpdateHeaderImgV5";
    //初始化登录名
    public static final String URL_Member_InitLoginNameV5 = url + "mall/api/Member/InitLoginNameV5";
    //初始化密码
    public static final String URL_Member_InitPasswordV5 = url + "mall/api/Member/InitPasswordV5";
    //注销账号
    public static final String URL_Account_Del = url + "mall/api/Account/CancelMembership";
    //消息中心
    public static final String URL_message_GetDetailV5 = url + "mall/api/Article/GetDetailV5";
    //积分
    public static final String URL_receipt_GetReceiptList = url + "mall/api/receipt/GetReceiptListV5";
    /**
     * Detail lookup for a single receipt. Unlike the list route above, its path has no version
     * suffix.
     */
    public static final String URL_receipt_GetReceiptDetail = url + "mall/api/receipt/GetReceiptDetail";
    //文章
    /**
     * 获取文章列表
     */
    public static final String URL_Article_GetListV5 = url + "mall/api/Article/GetListV5";
    //文章分类
    /**
     * 获取文章分类列表
     */
    public static final String URL_Article_GetCategoryListV5 = url + "mall/api/Article/GetCategoryListV5";
    //文章标签
    /**
     * 获取文章标签列表
     */
    public static final String URL_Article_GetTagListV5 = url + "mall/api/Article/GetTagListV5";
    //商品
    public static final String URL_eshopproduct_GetVisitProductV6 = url + "mall/api/eshopproduct/GetVisitProductV6";
    /**
     * 商品分类三级列表
     */
    public static final String URL_class_GetCategoryListV5 = url + "mall/api/Class/GetCategoryListV5";
    /**
     * Category list variant on the same Class controller as the three-level list above. Only the
     * BSXV5 path segment tells them apart.
     */
    public static final String URL_CategoryListBSXV5 = url + "mall/api/Class/GetCategoryListBSXV5";
    //根据收藏获取商品列表
    public static final String URL_eshopproduct_GetProductByLikeV5 = url + "mall/api/eshopproduct/GetProductByLikeV6";
    //根据推荐获取商品列表
    public static final String URL_eshopproduct_GetProductByRecommendV5 = url + "mall/api/eshopproduct/GetProductByRecommendV6";
    /**
     * A separate route from URL_eshopproduct_GetProductByRecommendV5. The string is joined to the
     * base as written, including its spelling and casing.
     */
    public static final String URL_getRecommandList = url + "mall/api/EshopProduct/getRecommandList";
    /**
     * 删除浏览的商品列表
     */
    public static final String URL_eshopproduct_DeleteVisitProductV5 = url + "mall/api/EshopProduct/DeleteVisitProductV5";
    /**
     * 更新收藏分类 批量更新
     */
    public static final String URL_class_UpdateFavoriteCategoryV5 = url + "mall/api/class/UpdateFavoriteCategoryV5";
    /**
     * 登录接口
     */
    //普通登录
    public static final String URL_Account_NormalLoginV5 = url + "mall/api/Account/NormalLoginV5";
    //手机验证码登录
    public static final String URL_Account_PhoneLoginV5 = url + "mall/api/Account/PhoneLoginV5";
    //邮箱验证码登录
    public static final String URL_Account_EmailLoginV5 = url + "mall/api/Account/EmailLoginV5";
    //第三方登录
    public static final String URL_Account_ThiredLoginV5 = url + "mall/api/Account/ThiredLoginV6";
    /**
     * Despite the V6 name, this points at the same NormalLoginV5 path as
     * URL_Account_NormalLoginV5.
     */
    public static final String URL_Account_NormalLoginV6 = url + "mall/api/Account/NormalLoginV5";
    //判断登录还是注册
    public static final String URL_Account_GetLoginOrRegistV6 = url + "mall/api/Account/GetLoginOrRegistV6";
    //免密登录
    public static final String URL_Account_ScavengingLoginV5 = url + "mall/api/Account/ScavengingLoginV5";
    /**
     * 注册接口
     */
    public static final String URL_Account_RegistV6 = url + "mall/api/Account/RegistV6";
    /**
     * The name says RegistNormal, but the path is Account/RegistV5. It sits beside the RegistV6
     * route above, and the caller chooses between them by constant.
     */
    public static final String URL_Account_RegistNormalV5 = url + "mall/api/Account/RegistV5";
    //发送注册验证码
    public static final String URL_Account_SendPhoneVCodeV5 = url + "mall/api/Account/SendPhoneVCodeV5";
    //验证注册验证码
    public static final String URL_Account_VerifyPhoneVCodeV5 = url + "mall/api/Account/VerifyPhoneVCodeV5";
    //发送注册验证码
    public static final String URL_Account_SendEmailVCodeV5 = url + "mall/api/Account/SendEmailVCodeV5";
    //验证注册验证码
    public static final String URL_Account_VerifyEmailVCodeV5 = url + "mall/api/Account/VerifyEmailVCodeV5";
    /**
     * 找回密码
     */
    //获取找回密码方式
    public static final String URL_Account_GetRetrievePwdWayV6 = url + "mall/api/Account/GetRetrievePwdWayV6";
    //通过手机验证码修改密码
    public static final String URL_Account_SmsVCodeUpdatePwdV5 = url + "mall/api/Account/SmsVCodeUpdatePwdV5";
    /**
     * The V5 and V6 password resets by SMS code are distinct paths. Callers select the server flow
     * by which constant they use.
     */
    public static final String URL_Account_SmsVCodeUpdatePwdV6 = url + "mall/api/Account/SmsVCodeUpdatePwdV6";
    //通过邮箱验证码修改密码
    public static final String URL_Account_EmailVCodeUpdatePwdV5 = url + "mall/api/Account/EmailVCodeUpdatePwdV5";
    /**
     * Email-code counterpart of the V6 SMS reset above. It is kept distinct from the V5 email
     * route in the same way.
     */
    public static final String URL_Account_EmailVCodeUpdatePwdV6 = url + "mall/api/Account/EmailVCodeUpdatePwdV6";
    //通过邮箱重置密码
    public static final String URL_ReSetPwdEmail = url + "mall/api/account/ReSetPwdEmail";
    //获取国家手机代码区号
    public static final String URL_Account_GetCountryCodeV5 = url + "mall/api/Account/GetPhoneAreaCodeV5";
    //推荐商品
    public static final String URL_EshopProduct_GetCartRecommendProductsV5 = url + "mall/api/EshopProduct/GetCartRecommendProductsV6";
    /**
     * base接口
     */
    public static final String URL_AppStore_AllV6 = url + "mall/api/AppStore/AllV6";
    //获取App美化信息
    public static final String URL_appinfo_GetMeModuleV5 = url + "mall/api/appinfo/GetMeModuleV5";
    /**
     * Theme lookup shares the appinfo controller with the module call above. Its last segment
     * starts with a lowercase getThemeV5.
     */
    public static final String URL_getTheme = url + "mall/api/appinfo/getThemeV5";
    //推送消息
    public static final String URL_pushinfo = url + "mall/api/pushinfo/getlist";
    /**
     * 首页最新广播
     */
    public static final String URL_banner = url + "mall/api/banner/getlist";
    /**
     * 获取首页分类横幅
     */
    public static final String URL_getbanners = url + "mall/api/class/getbanners";
    /**
     * 获取两幅图片
     */
    public static final String URL_GetTwoPic = url + "mall/api/banner/getTwoPic";
    //获取Beacon
    public static final String URL_Beacon_GetBeaconV5 = url + "mall/api/Beacon/GetBeaconV5";
    //添加Beacon
    public static final String URL_Beacon_AddIBeaconV5 = url + "mall/api/Beacon/AddIBeaconV5";
    //上传文件
    public static final String URL_upload = url + "mall/api/file/upload";
    /**
     * 保修模块
     */
    /**
     * 服务网点查询
     */
    public static final String URL_Get = url + "mall/api/Tips/Get";
    /**
     * 物流服务查询
     */
    public static final String URL_LogisticsAPI = "http://logistics.example:8080/LogisticsAPI/api/Logistics";
    /**
     * Search condition list. The matching results are fetched through the separate
     * conditionresult2v5 route declared further down.
     */
    public static final String URL_conditionlist = url + "mall/api/search/conditionlist";
    /**
     * Child categories for a given parent. The V2 constant below is a different path that ends in
     * a lowercase v2.
     */
    public static final String URL_GetListByParentId = url + "mall/api/class/GetListByParentId";
    /**
     * 商品分类三级列表
     */
    public static final String URL_GetListByParentIdV2 = url + "mall/api/class/GetListByParentIdv2";
    /**
     * Begins the eshopproduct103 group (detail, paged list, UseProductV5). Together with the
     * buynow103 and order103 routes further down, it forms a path family separate from the main
     * eshopproduct, checkout and order routes.
     */
    public static final String URL_eshopproduct103GetDetail = url + "mall/api/eshopproduct103/GetDetail";
    /**
     * Paged list within the eshopproduct103 group, distinct from URL_GetPagedList on the
     * eshopproduct controller.
     */
    public static final String URL_eshopproduct103GetPagedList = url + "mall/api/eshopproduct103/GetPagedList";

    //获取商品属性
    public static final String URL_GetProperty = url + "mall/api/eshopproduct/GetPropertyV5";
    //TODO(搜索结果)
    public static final String URL_GetPagedList = url + "mall/api/eshopproduct/GetPagedListV5";
    /**
     * The constant name says v5, while the path segment reads conditionresult2v5.
     */
    public static final String URL_ConditionResult_v5 = url + "mall/api/search/conditionresult2v5";

    /**
     * Product detail on the main eshopproduct controller, separate from
     * URL_eshopproduct103GetDetail above.
     */
    public static final String URL_GetDetail = url + "mall/api/eshopproduct/GetDetailV5";
    //addShopcart_v6
    public static final String URL_addShopcart_v6 = url + "mall/api/shopcart/AddV6";
    //TODO(购物车)
    public static final String URL_shopcartGetDetail_v6 = url + "mall/api/shopcart/GetPagedListV6";
    //获取购物本的商品促销规则
    public static final String URL_shopcartGetDetail_v7 = url + "mall/api/shopcart/GetPagedListV8";
    //获取购物本的商品促销规则
    public static final String URL_promotion_products = url + "promotion/promotion/products";

    /**
     * Product check in the shopcart controller at V6, alongside the cart add and paged-list
     * routes.
     */
    public static final String URL_checkproduct_v6 = url + "mall/api/shopcart/CheckProductV6";
    //TODO(获取购物车支付方式)
    public static final String URL_getPayType = url + "mall/api/checkout/getPayType";

    /**
     * Order save for the 103 buy-now flow. Checkout orders use URL_save on the checkout controller
     * instead.
     */
    public static final String URL_order103save = url + "mall/api/buynow103/save";

    //TODO(生成订单v5)
    public static final String URL_save = url + "mall/api/checkout/saveV5";

    /**
     * Although the name begins with buynowg103, the path is on the eshopproduct103 controller.
     */
    public static final String URL_buynowg103UseProductV5 = url + "mall/api/eshopproduct103/UseProductV5";

    /**
     * Price lookup for the 103 buy-now flow, on the getpricev2 path.
     */
    public static final String URL_buynowg103etpriceV2 = url + "mall/api/buynow103/getpricev2";

    /**
     * Order list for the 103 flow, separate from the general order list below.
     */
    public static final String URL_order103getPagedlist = url + "mall/api/order103/getPagedlist";

    /**
     * Named V6, but it targets getPagedlistV7 on the order controller.
     */
    public static final String URL_getPagedlistV6 = url + "mall/api/order/getPagedlistV7";

    /**
     * Currency list. The user's current currency is sent separately in the currencyflag entry of
     * the shared maps.
     */
    public static final String URL_getcurrency = url + "mall/api/currency/getcurrency";

    /**
     * Language-to-currency route on the same currency controller as the list above.
     */
    public static final String URL_getcurrency_getLanguageCurrency = url + "mall/api/currency/GetLanguageCurrency";

    //获取Alipay
    public static final String URL_getstring = url + "mall/api/pay/GetAliPayStringV2";
    //TODO(订单详情)
    public static final String URL_orderDetailV6 = url + "mall/api/order/DetailV6";

    /**
     * Named V7, but it targets DetailV8. URL_orderDetailV6 above still points at DetailV6.
     */
    public static final String URL_orderDetailV7 = url + "mall/api/order/DetailV8";
    //再次购买
    public static final String URL_orderBuyAgain = url + "mall/api/Order/BuyAgain";
    /**
     * Same path as URL_CancelOrder further down. Both reach order/CancelOrder.
     */
    public static final String URL_orderCancel = url + "mall/api/order/CancelOrder";
    //获取翻译结果
    public static final String URL_language = url + "mall/api/language/GetTransResult";
    //getlanuage
    public static final String URL_getlanguage = url + "mall/api/language/getlanguage";

    /**
     * Uses the AppInfo casing in its path, while the appinfo routes above use lowercase.
     */
    public static final String URL_AppInfo_GetAppModuleV5 = url + "mall/api/AppInfo/GetAppModuleV5";

    /**
     * Home layout route on the same AppInfo controller as the module route above.
     */
    public static final String URL_AppInfo_GetAppHomeV5 = url + "mall/api/AppInfo/GetAppHomeV5";

    /**
     * WeChat Pay string route on the pay controller, next to the Alipay, PayPal and PayMe routes.
     */
    public static final String URL_GetWeChatPayStr = url + "mall/api/pay/GetWeChatPayStr";

    /**
     * 获取物流详细信息
     */
    public static final String URL_order_GetDeliveNoteListV5 = url + "mall/api/order/GetDeliveNoteListV5";
    /**
     * 获取购物本的商品促销规则
     */
    public static final String URL_ShopCart_promotionReport = url + "mall/api/ShopCart/PromotionReport";
    //确认订单
    public static final String URL_ShopingConfimOrderV7 = url + "mall/api/ConfirmOrder/ShopingConfimOrderV7";
    /**
     * 提交订单
     */
    public static final String URL_SubmitOrderV6 = url + "mall/api/ConfirmOrder/SubmitOrderV7";
    /**
     * OrderComment
     */
    public static final String URL_OrderComment = url + "mall/api/order/Comments";
    //获取购物专用配送方式
    public static final String URL_GetSendTypeV6 = url + "mall/api/checkout/GetSendTypeV6";
    // 获取自提点第一级数据V6
    public static final String URL_GetSelfPickupFirstLevelV6 = url + "mall/api/checkout/GetSelfPickupFirstLevelV6";
    //获取智能柜所在区域
    public static final String URL_GetSmartCabinetAreaV6 = url + "mall/api/checkout/GetSmartCabinetAreaV6";
    //获取智能柜大小
    public static final String URL_GetSmartCabinetTypeV6 = url + "mall/api/checkout/GetSmartCabinetTypeV6";
    //获取门店自取数据V6
    public static final String URL_GetShopPickupV6 = url + "mall/api/checkout/GetShopPickupV6";
    // 获取门店自取数据V7
    public static final String URL_GetShopPickupV7 = url + "mall/api/checkout/GetShopPickupV7";
    //获取自提点数据V7
    public static final String URL_GetSelfPickupV7 = url + "mall/api/checkout/GetSelfPickupV7";
    //设置货到付款支付方式
    public static final String URL_SetCashOnDelivery = url + "mall/api/checkout/SetCashOnDelivery";
    // 搜索关键词联想
    public static final String URL_KeywordAssociation_v5 = url + "mall/api/search/KeywordAssociationv5";
    /**
     * 获取支付宝用用户信息_Cn
     */
    public static final String URL_AlipayGlobalCnUser = url + "mall/api/checkout/GetAlipayGlobalCnUserString";
    /**
     * 全球支付宝支付
     */
    public static final String URL_GetForeignString = url + "mall/api/checkout/GetForeignString";
    /**
     * 获取支付宝用用户信息_HK
     */
    public static final String URL_AlipayGlobalHkUser = url + "mall/api/checkout/GetAlipayGlobalHkUserString";
    //支付接口
    //获取商品的SKU ID
    public static final String URL_EshopProduct_GetEshopProductIdV5 = url + "mall/api/EshopProduct/GetEshopProductIdV5";
    // 获取商品的分享连接
    public static final String URL_Donation_v5 = url + "mall/api/Preferential/GetShortUrl";
    //推送消息接口
    //获取权益消息已读未读
    public static final String URL_GetPreferentialMessages = url + "mall/api/pushinfo/GetPreferentialMessages";
    //获取订单消息已读未读
    public static final String URL_GetOrderMessages = url + "mall/api/pushinfo/GetOrderMessages";
    //删除推送消息
    public static final String URL_PushMessage_Remove = url + "mall/api/PushMessage/Remove";
    //获取App推送消息详细
    public static final String URL_PushMessage_GetAppPromotionsPushDetail = url + "mall/api/PushMessage/GetAppPromotionsPushDetail";
    //获取推送信息
    public static final String URL_PushMessage_GetInfo = url + "mall/api/PushMessage/GetInfo";
    //获取消息推送详细
    public static final String URL_PushMessage_GetDetail = url + "mall/api/PushMessage/GetDetailV5";
    //提交推送消息
    public static final String URL_PushMessage_Submit = url + "mall/api/PushMessage/Submit";
    /////////////////////////////
    //获取退货专用物流公司
    public static final String URL_Get_Express_Company = url + "mall/api/Delivery/GetExpressCompanyV6";
    //获得取货专员访问时间
    public static final String URL_Get_Send_Time = url + "mall/api/Delivery/GetSendTimeV7";
    //获取套装商品详情
    public static final String URL_EshopProduct_GetSuitProductDetail = url + "mall/api/EshopProduct/GetSuitProductDetail";
    //获取套装商品列表
    public static final String URL_EshopProduct_GetSuitPageResult = url + "mall/api/EshopProduct/GetSuitPageResult";
    //获取商品移除服务
    public static final String URL_RemovalService = url + "mall/api/eshopproduct/GetProductRemovalServices";
    //获取相同系列商品
    public static final String URL_GetPackRelatedProducts = url + "mall/api/EshopProduct/GetPackRelatedProducts";
    //获取子商品
    public static final String URL_GetChiLdProducts = url + "mall/api/eshopproduct/GetChiLdProducts";
    //确认收货
    public static final String URL_ConfirmOrder = url + "mall/api/order/ConfirmOrder";
    //取消订单
    public static final String URL_CancelOrder = url + "mall/api/order/CancelOrder";
    //删除订单
    public static final String URL_DeleteOrderV5 = url + "mall/api/order/DeleteOrderV5";
    //获取paypalpaystr
    public static final String URL_GetPayPalPayStr = url + "mall/api/pay/GetPayPalPayStr";
    //获取PayMe支付
    public static final String URL_GetPaymePayStr = url + "mall/api/pay/GetPayMePayStr";

    //获取内容列表
    public static final String URL_ContentGetList = url + "mall/api/Content/GetList";
    //预支付
    public static final String URL_PrePay = url + "mall/api/checkout/PrePayV5";
    //优惠券预支付
    public static final String URL_ConponPrePay = url + "mall/api/Preferential/ConponPrePay";
    //上传bankTrans
    public static final String URL_UploadBankTrans = url + "mall/api/order/UploadBankTrans";
    /**
     * The first of three similar paid-order routes. They differ by controller (order or
     * Preferential) or by the v5 suffix, so choose them by path.
     */
    public static final String URL_Set_Order_HavePay = url + "mall/api/order/Set_Order_HavePay";
    /**
     * Same action name as the line above, but on the Preferential controller.
     */
    public static final String URL_OnLinePay = url + "mall/api/Preferential/Set_Order_HavePay";
    /**
     * Versioned form on the order controller, ending in Set_Order_HavePayv5.
     */
    public static final String URL_setorderhavepay = url + "mall/api/order/Set_Order_HavePayv5";

    //商品对比列表
    public static final String URL_ProductComparisonList = url + "mall/api/ProductComparison/List";
    //商品对比
    public static final String URL_ProductComparisonComparison = url + "mall/api/ProductComparison/Comparison";
    //商品对比删除
    public static final String URL_ProductComparisonDelete = url + "mall/api/ProductComparison/Delete";
    //添加商品对比
    public static final String URL_ProductComparisonAdd = url + "mall/api/ProductComparison/Add";
    //分期支付上传bankTrans
    public static final String URL_Multistage_UploadBankTrans = url + "mall/api/order/UploadPayBankTrans";
    /**
     * Coupon check on the Preferential controller at V5, near the coupon list route that targets
     * GetListV7.
     */
    public static final String URL_CheckPreferential = url + "mall/api/Preferential/CheckPreferentialV5";
    //第一次打开app的广告页
    public static final String URL_FirstOpen = "https://track.example/resource/getfile/item-more.htm";
    // 根据所选productType加载品牌列表
    public static final String URL_FetchBrandListByProductType = url + "mall/api/ProductComparison/FetchBrandListByProductType";
    // 根据productId加载产品列表基本资料
    public static final String URL_FetchChildProductNameAndImgAndPrice = url + "mall/api/ProductComparison/FetchChildProductNameAndImgAndPrice";
    // 根据productId加载产品列表详细資料
    public static final String URL_FetchChildProductCustomAttributes = url + "mall/api/ProductComparison/FetchChildProductCustomAttributes";
    // 根据所選擇productType与品牌ID获取产品清单
    public static final String URL_FetchProductListByProductTypeAndBrandID = url + "mall/api/ProductComparison/FetchProductListByProductTypeAndBrandID";
    /**
     * 現金折扣券
     */
    public static final String URL_Preferential_GetCoupon = url + "mall/api/Preferential/GetCouponCenterList";
    /**
     * Coupon purchase goes through BuyCouponV2, even though the constant name says SubmitOrder.
     */
    public static final String URL_Preferential_SubmitOrder = url + "mall/api/Preferential/BuyCouponV2";
    /**
     * Scan recording on the Preferential controller, with no version suffix.
     */
    public static final String URL_AddScan = url + "mall/api/Preferential/AddScan";
    /**
     * Named v5, but the path is GetListV7.
     */
    public static final String URL_Preferential_v5 = url + "mall/api/Preferential/GetListV7";
    /**
     * 地址
     */
    public static final String URL_AddOrUpdate = url + "mall/api/Address/AddOrUpdateV5";
    /**
     * Address list at V5, paired with the V5 add-or-update route above.
     */
    public static final String URL_GetList = url + "mall/api/Address/GetListV5";
    /**
     * Area list for address entry, on the same Address controller.
     */
    public static final String URL_GetAreaList = url + "mall/api/Address/GetAreaList";
    /**
     * Address deletion takes a list route, not a single-item route.
     */
    public static final String URL_DeleteList = url + "mall/api/Address/DeleteList";
    /**
     * Device removal sits directly under mall/api with no controller segment, unlike the address
     * routes around it.
     */
    public static final String URL_DeleteDevice = url + "mall/api/DeleteDevice";
    /**
     * Evaluation list on the EshopProduct controller, with no version suffix.
     */
    public static final String URL_EvaluationList = url + "mall/api/EshopProduct/GetEvaluationList";
    /**
     * 批量收藏商品
     */
    public static final String URL_Favorite_MultipleProductV5 = url + "mall/api/Favorite/MultipleProductV5";
    /**
     * 获取收藏商品
     */
    public static final String URL_Favorite_GetProductV5 = url + "mall/api/Favorite/GetProductV5";
    /**
     * 获取提交订单的留言
     */
    public static final String URL_GetCommentConfig = url + "mall/api/order/CommentsConfig";

    /**
     * 公共请求参数
     */
    public static Map<String, String> getMap(Context context) {
        // A new helper is built on each call, and language and currency are read from it below.
        // Nothing is cached, so each map reflects the Context's settings at that moment.
        AppAreaUtils utils = new AppAreaUtils();
        // A fresh HashMap per call lets callers add request-specific entries without affecting
        // other requests. The order in which keys are iterated is not fixed.
        Map<String, String> map = new HashMap<>();
        // Fixed site identifier, sent as text in every map from this method.
        map.put("siteId", "766");
        map.put("key", "");
        // The member id comes from MemberInfoUtilsV5 for the given Context. Whatever it returns is
        // stored unchanged.
        map.put("memberId", MemberInfoUtilsV5.getMemberIdForMap(context));
        // Key text equals LangFlag. A change in one must be copied to the other.
        map.put("langflag", utils.getLanguage(context));
        // Key text equals CurrencyFlag, and the same rule applies as for the language key.
        map.put("currencyflag", utils.getCurrency(context));
        // Returns five entries: siteId, key, memberId, langflag and currencyflag.
        return map;
    }

    /**
     * 公共请求参数，附带应用版本、平台与系统版本
     */
    public static Map<String, String> getMapV5(Context context) {
        // Builds the same base entries as getMap plus app version, platform and OS release, giving
        // eight entries in all.
        AppAreaUtils utils = new AppAreaUtils();
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string turns the version name into text. A null version name
        // would become the string null rather than being left out of the map.
        map.put("appVersion", "" + VersionUtil.getVersionName(context));
        // Platform is a fixed code string, the same on every call.
        map.put("platform", "1");
        // Android release string of the running device, for example 13.
        map.put("sysVersion", "" + Build.VERSION.RELEASE);
        // These entries repeat getMap one for one. A change to the shared parameters has to be
        // made in both methods.
        map.put("siteId", "766");
        map.put("key", "");
        map.put("memberId", MemberInfoUtilsV5.getMemberIdForMap(context));
        map.put("langflag", utils.getLanguage(context));
        map.put("currencyflag", utils.getCurrency(context));
        // The caller owns the returned map and may add or overwrite entries before sending it.
        return map;
    }
}
