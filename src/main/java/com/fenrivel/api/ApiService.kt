/*
 * Declares the Retrofit contract the app uses to reach its backend: each abstract method stands
 * for one HTTP request, and Retrofit builds the implementation at runtime. Each call returns a
 * cold RxJava Observable that sends its request only when subscribed, and it emits the response
 * body parsed into the declared bean type by the converter registered on the Retrofit instance.
 * Most methods POST a form-encoded body to the root path "/", so only the header map and field map
 * built by the caller tell those requests apart. A few methods use fixed paths with query
 * parameters or a prebuilt RequestBody instead. Paths that begin with "/" resolve against the host
 * root of the base URL, while paths without it, such as the getMultiRecord path, resolve relative
 * to the base URL's own path.
 */
package com.fenrivel.api

import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.net.bean.ReportDetails
import com.fenrivel.baselib.net.bean.ReviewDetails
import com.fenrivel.baselib.net.bean.Settlement
import com.fenrivel.baselib.net.bean.Statistics
import com.fenrivel.baselib.net.bean.Success
import com.fenrivel.baselib.net.bean.Verification
import com.fenrivel.mvp.model.bean.AddCustomerLog
import com.fenrivel.mvp.model.bean.AddGoodsLog
import com.fenrivel.mvp.model.bean.AddGroup
import com.fenrivel.mvp.model.bean.AddSaleCustomer
import com.fenrivel.mvp.model.bean.Change
import com.fenrivel.mvp.model.bean.ChatCouponList
import com.fenrivel.mvp.model.bean.ChatCustomerList
import com.fenrivel.mvp.model.bean.ChatIntro
import com.fenrivel.mvp.model.bean.ChatList
import com.fenrivel.mvp.model.bean.ChatMessage
import com.fenrivel.mvp.model.bean.ChatTemplate
import com.fenrivel.mvp.model.bean.CheckOrder
import com.fenrivel.mvp.model.bean.CouponsInfo
import com.fenrivel.mvp.model.bean.CustomerDetail
import com.fenrivel.mvp.model.bean.CustomerIndex
import com.fenrivel.mvp.model.bean.CustomerInfo
import com.fenrivel.mvp.model.bean.CustomerListInfo
import com.fenrivel.mvp.model.bean.Detail
import com.fenrivel.mvp.model.bean.GoodsDetail
import com.fenrivel.mvp.model.bean.GoodsIndex
import com.fenrivel.mvp.model.bean.GoodsList
import com.fenrivel.mvp.model.bean.ImgToken
import com.fenrivel.mvp.model.bean.Inventory
import com.fenrivel.mvp.model.bean.InventoryOrder
import com.fenrivel.mvp.model.bean.Login
import com.fenrivel.mvp.model.bean.Loss
import com.fenrivel.mvp.model.bean.MaintenanceManage
import com.fenrivel.mvp.model.bean.Menus
import com.fenrivel.mvp.model.bean.Message
import com.fenrivel.mvp.model.bean.MineReward
import com.fenrivel.mvp.model.bean.MultiRecord
import com.fenrivel.mvp.model.bean.OrderDetail
import com.fenrivel.mvp.model.bean.OrderList
import com.fenrivel.mvp.model.bean.PushMessage
import com.fenrivel.mvp.model.bean.Records
import com.fenrivel.mvp.model.bean.Review
import com.fenrivel.mvp.model.bean.SaleCustomerInfo
import com.fenrivel.mvp.model.bean.SaleGoods
import com.fenrivel.mvp.model.bean.ScanCode
import com.fenrivel.mvp.model.bean.ScanRecord
import com.fenrivel.mvp.model.bean.Share
import com.fenrivel.mvp.model.bean.Statis
import com.fenrivel.mvp.model.bean.StatisDetail
import com.fenrivel.mvp.model.bean.Upgrade
import com.fenrivel.mvp.model.bean.UploadGoodsImages
import com.fenrivel.mvp.model.bean.UserIndex
import com.fenrivel.mvp.model.bean.Version
import com.fenrivel.mvp.model.bean.WindowList
import com.fenrivel.mvp.model.bean.Work

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Stops Kotlin from writing wildcard types such as Map<String, ? extends Object> into the JVM
 * signatures of these parameters. Retrofit reads those generic signatures when it first parses
 * each method and refuses parameter types that contain wildcards. Without this annotation, methods
 * whose field map is Map<String, Any>, such as getAppUpgradeInfo and getInventorySaveGroup, would
 * fail as soon as Retrofit parses them.
 */
@JvmSuppressWildcards
interface ApiService {

    /**
     * Sends merchant_shop_id as a query parameter, so the request becomes GET
     * /merchant/auth_rule/auth_rule_mobile_gets_menus?merchant_shop_id=<value>, with the value
     * URL-encoded by Retrofit. No request goes out until the returned Observable is subscribed,
     * and each new subscription issues a fresh request rather than replaying an earlier reply.
     */
    @GET("/merchant/auth_rule/auth_rule_mobile_gets_menus")
    fun getsMenus(@Query("merchant_shop_id") merchantShopId: String):
            Observable<Menus>

    /**
     * Reads stock-check orders for one shop in pages, with cursor sent as a decimal query integer
     * next to merchant_shop_id; for example, cursor=20 yields
     * ...order_gets?merchant_shop_id=<id>&cursor=20. The reply is parsed into Inventory, the same
     * type that the form-encoded getInventoryIndex below returns, so both sources feed one bean
     * type.
     */
    @GET("/goods/stock_check/order_gets")
    fun orderGets(@Query("merchant_shop_id") merchantShopId: String,
                  @Query("cursor") cursor: Int):
            Observable<Inventory>

    /**
     * Shares the name orderGets with the GET above. Kotlin picks this overload whenever the
     * argument is a RequestBody, so the two do not clash, but this one posts to a different path
     * and yields a ScanRecord instead of an Inventory. Retrofit writes the RequestBody as is,
     * without running a converter, so the media type set by whoever built the body becomes the
     * request's Content-Type.
     */
    @POST("/goods/stock_check/scan_record")
    fun orderGets(@Body body: RequestBody):
            Observable<ScanRecord>

    /**
     * Both values go out as query parameters, for example order_id=7&cursor=0, with order_id
     * choosing whose records are listed. Unlike the cursor of orderGets, this cursor is a Long,
     * and Kotlin does no implicit widening, so a caller holding an Int must call toLong() first.
     */
    @GET("/goods/stock_check/my_order_records")
    fun orderRecords(@Query("order_id") order_id: Int,
                     @Query("cursor") cursor: Long):
            Observable<Records>

    /**
     * Posts a caller-built body, just like the scan endpoint above, and parses the reply into the
     * same ScanRecord type. A scan and a later modification of that record therefore return
     * results of one shape.
     */
    @POST("/goods/stock_check/modify_record")
    fun modifyRecord(@Body body: RequestBody):
            Observable<ScanRecord>

    /**
     * change merchant shop
     */
    @POST("/")
    @FormUrlEncoded
    fun ChangeMerchantShop(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<Change>

    /**
     * fetch work page data
     */
    @POST("/")
    @FormUrlEncoded
    fun getSaleIndex(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<Work>

    @POST("/")
    @FormUrlEncoded
    fun getShopSaleBoard(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Statis>

    /**
     * confirm audited order
     */
    @POST("/")
    @FormUrlEncoded
    fun getAuditConfirmOrder(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * fetch order list awaiting review
     */
    @POST("/")
    @FormUrlEncoded
    fun getAuditGetOrderList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Review>

    /**
     * fetch review detail of an order
     */
    @POST("/")
    @FormUrlEncoded
    fun getOrderCheckDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<ReviewDetails>

    /**
     * search goods
     */
    @POST("/")
    @FormUrlEncoded
    fun getSearchGoods(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<GoodsList>

    /**
     * commit sale order
     */
    @POST("/")
    @FormUrlEncoded
    fun CommitSaleOrder(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * search goods for sale
     */
    @POST("/")
    @FormUrlEncoded
    fun saleSearchGoods(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<SaleGoods>

    /**
     * log out
     */
    @POST("/")
    @FormUrlEncoded
    fun getServerLogout(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<BaseJson>

    /**
     * fetch app upgrade info
     */
    @POST("/")
    @FormUrlEncoded
    fun getAppUpgradeInfo(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, Any>): Observable<Upgrade>

    /**
     * stock loss/overage order list
     */
    @POST("/")
    @FormUrlEncoded
    fun getLossList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Loss>

    /**
     * stock loss/overage order checkout
     */
    @POST("/")
    @FormUrlEncoded
    fun stockLossoverOrder(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * fetch user index info
     */
    @POST("/")
    @FormUrlEncoded
    fun getUserIndex(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<UserIndex>

    /**
     * upload user head image url
     */
    @POST("/")
    @FormUrlEncoded
    fun upLoadHeadImageUrl(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<UserIndex>

    /**
     * fetch reward list
     */
    @POST("/")
    @FormUrlEncoded
    fun getRewardList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<MineReward>

    /**
     * fetch version info
     */
    @POST("/")
    @FormUrlEncoded
    fun getVersionList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Version>

    /**
     * 修改密码
     */
    @POST("/")
    @FormUrlEncoded
    fun getServerModifyPwd(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * fetch customer list
     */
    @POST("/customer/app/customer_list")
    fun getCustomerList(@Body body: RequestBody): Observable<CustomerIndex>

    /**
     * fetch customer index list
     */
    @POST("/")
    @FormUrlEncoded
    fun getCustomerIndex(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<CustomerIndex>

    /**
     * fetch customer detail
     */
    @POST("/")
    @FormUrlEncoded
    fun getCustomerDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<CustomerDetail>

    /**
     * fetch order list
     */
    @POST("/")
    @FormUrlEncoded
    fun getOrderList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<OrderList>

    /**
     * fetch order detail info
     */
    @POST("/")
    @FormUrlEncoded
    fun GetOrderDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Detail>

    /**
     * fetch coupon detail info
     */
    @POST("/")
    @FormUrlEncoded
    fun getCouponDetail(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<CouponsInfo>

    /**
     * fetch order info
     */
    @POST("/")
    @FormUrlEncoded
    fun jgetOrderDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<OrderDetail>

    /**
     * fetch customer list info
     */
    @POST("/")
    @FormUrlEncoded
    fun getCustomerListInfo(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<CustomerListInfo>

    /**
     * fetch goods index list
     */
    @POST("/")
    @FormUrlEncoded
    fun getGoodsIndex(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<GoodsIndex>

    /**
     * fetch goods detail info
     */
    @POST("/")
    @FormUrlEncoded
    fun getGoodsDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<GoodsDetail>

    /**
     * fetch add-customer info
     */
    @POST("/")
    @FormUrlEncoded
    fun getAddCustomerInfo(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<CustomerInfo>

    /**
     * edit customer
     */
    @POST("/")
    @FormUrlEncoded
    fun getServerEditCustomer(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * modify customer
     */
    @FormUrlEncoded
    @POST("/")
    fun getServerModifyCustomer(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>
    /**
     * fetch maintenance index
     */
    @POST("/")
    @FormUrlEncoded
    fun getMaintenanceManageIndex(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<MaintenanceManage>

    /**
     * add customer log
     */
    @POST("/")
    @FormUrlEncoded
    fun getServerAddCustomerLog(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<AddCustomerLog>

    /**
     * upload goods images
     */
    @POST("/")
    @FormUrlEncoded
    fun getUploadGoodsImages(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<UploadGoodsImages>

    /**
     * add goods log
     */
    @POST("/")
    @FormUrlEncoded
    fun getAddGoodsLog(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<AddGoodsLog>

    /**
     * delete goods images
     */
    @POST("/")
    @FormUrlEncoded
    fun getDeleteGoodsImages(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * login
     */
    @FormUrlEncoded
    @POST("/")
    fun getLogin(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Login>

    /**
     * modify servicing
     */
    @FormUrlEncoded
    @POST("/")
    fun getServerModifyServicing(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * fetch inventory index
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventoryIndex(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Inventory>

    /**
     * fetch image upload token
     */
    @FormUrlEncoded
    @POST("/")
    fun getImgToken(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ImgToken>

    /**
     * fetch admin user board
     */
    @FormUrlEncoded
    @POST("/")
    fun getAdminUserBoard(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<StatisDetail>

    /**
     * add inventory order
     */
    @FormUrlEncoded
    @POST("/")
    fun getAddInventoryOrder(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<InventoryOrder>

    /**
     * fetch inventory order info
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventoryOrder(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<InventoryOrder>

    /**
     * check inventory order info
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventoryCheckOrder(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, Any>): Observable<CheckOrder>

    /**
     * fetch inventory statistics info
     */
    @FormUrlEncoded
    @POST("/")
    fun Statistics(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<Statistics>

    /**
     * fetch inventory settlement info
     */
    @FormUrlEncoded
    @POST("/")
    fun Inventory(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Settlement>

    /**
     * fetch push log
     */
    @FormUrlEncoded
    @POST("/")
    fun getPushLog(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<PushMessage>

    /**
     * save inventory group
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventorySaveGroup(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, Any>): Observable<BaseJson>

    /**
     * save inventory order
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventorySaveOrder(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * add inventory group
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventoryAddGroup(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<AddGroup>

    /**
     * fetch inventory group detail
     */
    @FormUrlEncoded
    @POST("/")
    fun getInventoryGroupDetail(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<ScanCode>

    /**
     * search customer
     */
    @FormUrlEncoded
    @POST("/")
    fun getSaleCustomerSearch(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<SaleCustomerInfo>

    /**
     * add sale customer
     */
    @FormUrlEncoded
    @POST("/")
    fun getSaleAddCustomer(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<AddSaleCustomer>

    /**
     * fetch showcase list
     */
    @FormUrlEncoded
    @POST("/")
    fun getShowcaseList(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<WindowList>

    /**
     * fetch showcase share post
     */
    @FormUrlEncoded
    @POST("/")
    fun getShowcasePost(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Share>

    /**
     * add showcase
     */
    @FormUrlEncoded
    @POST("/")
    fun addShowcase(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * update online showcase name
     */
    @FormUrlEncoded
    @POST("/")
    fun updateOnlineShowcaseName(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * delete showcase
     */
    @FormUrlEncoded
    @POST("/")
    fun deleteShowcase(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<BaseJson>

    /**
     * fetch chat message template list
     */
    @FormUrlEncoded
    @POST("/api.php/exclusive_server/getMessageTemplateList")
    fun getMessageTemplateList(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatTemplate>

    /**
     * fetch chat customer list
     */
    @FormUrlEncoded
    @POST("/api.php/exclusive_server/getCustomerList")
    fun getCustomerList(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatCustomerList>


    /**
     * fetch customer multi record
     */
    @FormUrlEncoded
    @POST("api.php/Customer/getMultiRecord")
    fun getMultiRecord(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<MultiRecord>


    /**
     * fetch one customer's chat messages
     */
    @FormUrlEncoded
    @POST("/api.php/exclusive_server/getMessageList")
    fun getMessageList(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatMessage>

    /**
     * send chat message
     */
    @FormUrlEncoded
    @POST("/api.php/exclusive_server/sendMessage")
    fun sendMessage(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<Message>

    /**
     * fetch chat coupon list
     */
    @FormUrlEncoded
    @POST("api.php/exclusive_server/getCouponList")
    fun getCouponList(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatCouponList>

    /**
     * fetch my chat intro
     */
    @FormUrlEncoded
    @POST("/api.php/exclusive_server/myIntro")
    fun myIntro(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatIntro>


    /**
     * fetch last contact list
     */
    @FormUrlEncoded
    @POST("api.php/exclusive_server/getLastContactList")
    fun getLastContactList(@HeaderMap mParams: Map<String?, String?>, @FieldMap mDatas: Map<String?, String?>): Observable<ChatList>


    /**
     * fetch login sms
     */
    @FormUrlEncoded
    @POST("/")
    fun getLoginSms(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Success>

    /**
     * fetch login verification
     */
    @FormUrlEncoded
    @POST("/")
    fun getLoginVerification(@HeaderMap mParams: Map<String, String>, @FieldMap mDatas: Map<String, String>): Observable<Verification>

    @Streaming
    @GET
    fun downloadFileWithDynamicUrlAsync(@Url fileUri: String): Observable<ResponseBody>


    /**
     * fetch my customer statistics
     */
    @POST("/customer/report/my_customer_statistics")
    fun getCustomer(@Body body: RequestBody): Observable<ReportDetails>

}
