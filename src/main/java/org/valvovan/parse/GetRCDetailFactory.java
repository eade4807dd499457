/*
 * Fetches one return/exchange order from a fixed endpoint, parses the JSON reply and maps it into
 * an RCInfo with its goods, contact and logistics parts. The "result" flag picks the path. When it
 * is true, fields are copied from "orderInfo" and its nested "goodsInfoVo", "contactVo" and
 * "logisticsVo" objects. When it is false, the server's error message and code go into a
 * ResponseInfo. The finally block attaches that ResponseInfo to the RCInfo, and any exception
 * makes the method return null.
 */
package org.valvovan.parse;

import org.json.JSONObject;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo.RCGoodsInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo.ContactInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo.LogisticsInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取退换货详细信息解析
 * */
public class GetRCDetailFactory 
{
	/**
	 * Keys of the top-level reply: the success flag, plus the error message and code that are read
	 * only when that flag is false.
	 */
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	/**
	 * Returns null on any exception. That includes a missing "result" key, or a failed reply
	 * without "errorMsg" or "errorCode", because getBoolean and getString throw where the opt
	 * methods would not.
	 */
	public RCInfo getRCDetailParse(String params)
	{
		JSONObject json = null;
		// Created before the try, so the finally block always has a non-null target.
		RCInfo rcInfo = new RCInfo();
		// Stays null if the request or JSON parsing fails; finally then attaches null, but the
		// method returns null in that case anyway.
		ResponseInfo responseInfo = null;
		try 
		{
			String jsonStr = HttpRequestClient.executeRequest("http://mportal.shop.example/goodsRefund/getOrderInfo.shtml", params, true);
			json = new JSONObject(jsonStr);
			responseInfo = new ResponseInfo();
			if(json.getBoolean(RESULT))
			{
				// If "orderInfo" is absent, optJSONObject gives null and the first optString below
				// throws, so the catch returns null.
				JSONObject orderInfo = json.optJSONObject("orderInfo");
				// From here on, missing keys fall back to org.json defaults: optString gives an
				// empty string and optInt gives 0, so absent fields never throw.
				responseInfo.setResult(true);
//				申请日期
				rcInfo.setApplyDate(orderInfo.optString("applyDate"));
//				完成日期
				rcInfo.setHandleDate(orderInfo.optString("handleDate"));
//				退换货进度
				rcInfo.setHandleProgress(orderInfo.optString("handleProgress"));
//				退货单编号
				rcInfo.setCode(orderInfo.optString("code"));
//				跟单状态
				rcInfo.setHandleStatus(orderInfo.optInt("handleStatus"));
//				订单状态
				rcInfo.setOrderStatus(orderInfo.optInt("orderStatus"));
//				跟单状态描述
				rcInfo.setHandleStatusDesc(orderInfo.optString("handleStatusDesc"));
//				退货单ID
				rcInfo.setId(orderInfo.optString("id"));
//				退货ID
				rcInfo.setDetailId(orderInfo.optString("detailId"));
//				订单详情ID
				rcInfo.setOrderDetailId(orderInfo.optString("orderDetailId"));
//				订单ID
				rcInfo.setOrderId(orderInfo.optString("orderId"));
//				订单编号
				rcInfo.setOrderNo(orderInfo.optString("orderNo"));
//				订单状态描述
				rcInfo.setOrderStatusDesc(orderInfo.optString("orderStatusDesc"));
//				跟单类型
				rcInfo.setOrderType(orderInfo.optInt("orderType"));
//				退货凭证文件
				rcInfo.setProofImgURL(orderInfo.optString("proofImgURL"));
//				申请退货原因
				rcInfo.setRefundReason(orderInfo.optString("refundReason"));
//				备注
				rcInfo.setRemark(orderInfo.optString("remark"));
//				退款金额
				rcInfo.setTotalPrice(orderInfo.optString("totalPrice"));
//				物流状态
				rcInfo.setLogisticsStatus(orderInfo.optInt("logisticsStatus"));
				rcInfo.setApplyStatus(orderInfo.optInt("applyStatus"));
				rcInfo.setRefundRemark(orderInfo.optString("refundRemark"));
				
				JSONObject goodsInfoVo = orderInfo.optJSONObject("goodsInfoVo");
				// The goods object is created and attached even when "goodsInfoVo" is missing, so
				// a successful RCInfo always carries one; its fields are then left unset.
				RCGoodsInfo rcGoodsInfo = new RCGoodsInfo();
				if(goodsInfoVo!=null)
				{
//					颜色
					rcGoodsInfo.setColor(goodsInfoVo.optString("color"));
//					折后价
					rcGoodsInfo.setDiscountPrice(goodsInfoVo.optString("discountPrice"));
//					商品ID
					rcGoodsInfo.setGoodsId(goodsInfoVo.optString("goodsId"));
//					商品图片路径
					rcGoodsInfo.setGoodsImgUrl(goodsInfoVo.optString("goodsImg"));
//					配送方式
					rcGoodsInfo.setDeliverType(goodsInfoVo.optInt("deliverType"));
//					商品名称
					rcGoodsInfo.setGoodsName(goodsInfoVo.optString("goodsName"));
//					商品编号
					rcGoodsInfo.setGoodsSn(goodsInfoVo.optString("goodsSn"));
//					尺寸
					rcGoodsInfo.setSize(goodsInfoVo.optString("size"));
//					货号
					rcGoodsInfo.setSkuCode(goodsInfoVo.optString("skuCode"));
//					总价
					rcGoodsInfo.setTotalPrice(goodsInfoVo.optString("totalPrice"));
//					原购买数量
					rcGoodsInfo.setOrginalNumber(goodsInfoVo.optInt("orginalNumber"));
//					本次购买数量
					rcGoodsInfo.setReplaceNumber(goodsInfoVo.optInt("replaceNumber"));
//					本次退货数量
					rcGoodsInfo.setReturnNumber(goodsInfoVo.optInt("returnNumber"));
					
				}
				rcInfo.setRcGoodsInfo(rcGoodsInfo);
				
				JSONObject contactVo = orderInfo.optJSONObject("contactVo");
				// Unlike the goods object, contact info is created only when "contactVo" exists;
				// otherwise null is stored and callers must check for it.
				ContactInfo contactInfo = null;
				if(contactVo!=null)
				{
					contactInfo = rcInfo.getNewContactInfo();
//					手机号码
					contactInfo.setContactMobile(contactVo.optString("contactMobile"));
//					联系人
					contactInfo.setContactName(contactVo.optString("contactName"));
//					联系电话
					contactInfo.setContactPhone(contactVo.optString("contactPhone"));
//					详细地址
					contactInfo.setReceiverAddress(contactVo.optString("receiverAddress"));
//					邮政编码
					contactInfo.setReceiverPostCode(contactVo.optString("receiverPostCode"));
				}
				rcInfo.setContactInfo(contactInfo);
				
				JSONObject logisticsVo = orderInfo.optJSONObject("logisticsVo");
				// Same rule as contact info: null is stored when "logisticsVo" is absent.
				LogisticsInfo logisticsInfo = null;
				if(logisticsVo!=null)
				{
					logisticsInfo = rcInfo.getNewLogisticsInfo();
//					物流公司
					logisticsInfo.setCompanyName(logisticsVo.optString("companyName"));
//					物流编号
					logisticsInfo.setLogisticsCode(logisticsVo.optString("logisticsCode"));
//					订单ID
					logisticsInfo.setOrderId(logisticsVo.optString("orderId"));
//					邮费
					logisticsInfo.setPostFee(logisticsVo.optString("postFee"));
//					退货单ID
					logisticsInfo.setRefundOrderId(logisticsVo.optString("refundOrderId"));
			
				}
				rcInfo.setLogisticsInfo(logisticsInfo);
			}else
			{
				// Failure branch: no RCInfo fields are set, so the caller gets an otherwise empty
				// RCInfo whose ResponseInfo holds result false plus the server's message and code.
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(json.getString(ERROR_MSG));
				responseInfo.setRetCode(json.getString(ERROR_CODE));
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			// The finally block still runs after this return, but its update is lost because the
			// caller receives null.
			return null;
		}finally
		{
			if(rcInfo != null)
			{
				rcInfo.setResponseInfo(responseInfo);
			}
		}
		
		return rcInfo;
	}
}
