package com.fenrivel.mvp.model

import com.fenrivel.api.ApiService
import com.fenrivel.baselib.net.HttpUtils
import com.fenrivel.baselib.net.bean.BaseJson
import com.fenrivel.baselib.scheduler.SchedulerUtils
import com.fenrivel.mvp.model.bean.CustomerInfo
import io.reactivex.Observable

class EditCustomerModel {

    /**
     * 新增客户 编辑信息
     *
     * @param map
     * name   客户姓名 必填
     * sex    客户性别 0：女  1：男 必填
     * customer_type    客户类型 1：营销客户  2：维护客户  3：季度维护  4：临时客户 必填
     * contact  客户联系方式 必填
     * customer_label  客户标签 id 用逗号拼接 不可为空
     * used_name        用户得名字
     * customer_id     用于客户编辑是提交
     * birth_type    生日类型 0.直接选择  1.农历
     * birthday     生日
     * didi  接待人
     * inviter 邀请人
     * sign   星座
     * fate_book 命格
     * estate  房产
     * house_type 房屋类型 1: 单体别墅 2: 联体别墅 3: 公寓 4:新房 5:老房
     * car      车辆
     * car_type  车辆品牌 1.宝马：BMW  2.奔驰:Benz  3.保时捷:Porsche  4.兰博基尼:Lamborghini  5.其他：Other
     * car_date  购买时间 年
     * children_name  子女名字
     * children_birthday  子女生日
     * spouse_name  配偶名字
     * spouse_birthday   配偶生日
     * relative_name   亲属名字 以逗号拼接
     * relative_birthday 亲属生日 以逗号拼接
     * relative_relation 亲属关系 以逗号拼接
     */

    fun getServerEditCustomer(map: HashMap<String, String>): Observable<BaseJson> {
        val commonParams = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "AddCustomer"
        // The caller's map is sent as the request fields unchanged. The same action serves both
        // adding and editing; the doc above says customer_id is included when editing. Required
        // fields are not checked here.
        return HttpUtils.create(ApiService::class.java).getServerEditCustomer(commonParams, map).compose(SchedulerUtils.ioToMain())
    }

    fun getAddCustomerInfo(): Observable<CustomerInfo> {
        val commonParams = HashMap<String, String>()
        val params = HashMap<String, String>()
        commonParams["m"] = "Customer"
        commonParams["a"] = "AddCustomerInfo"
        // params stays empty, so only the module and action are sent.
        return HttpUtils.create(ApiService::class.java).getAddCustomerInfo(commonParams, params).compose(SchedulerUtils.ioToMain())
    }
}
