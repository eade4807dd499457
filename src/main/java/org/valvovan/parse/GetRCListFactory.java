/*
 * Fetches a list of return/exchange orders from a caller-given URL and turns each element of
 * "orderInfoList" into an RCInfo with its goods part, collecting them in an RCListInfo. The
 * top-level "result" flag decides between filling the list and recording the error message and
 * code in a ResponseInfo. Both the list and the ResponseInfo are attached to the RCListInfo, and
 * finally attaches them again on every path. Only JSONException is caught, and it makes the method
 * return null.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo.RCGoodsInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取退货列表解析
 * */
public class GetRCListFactory 
{
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	/**
	 * Compared with the detail parser, each entry here also reads "reSubmit" and the goods
	 * "brandName", but skips "detailId" and the contact and logistics objects.
	 */
	public RCListInfo getRCListParse(String url,String params)
	{
		JSONObject json = null;
		RCListInfo rcListInfo = new RCListInfo();
		// Starts empty and is filled only on success, so a failed reply yields an RCListInfo with
		// an empty list rather than null.
		List<RCInfo>list = new ArrayList<RCInfo>();
		ResponseInfo responseInfo = null;
		try
		{
			String jsonStr = HttpRequestClient.executeRequest(url, params, true);
			json = new JSONObject(jsonStr);
			responseInfo = new ResponseInfo();
			// A missing "result" key throws JSONException here, so the method returns null.
			if(json.getBoolean(RESULT))
			{
				responseInfo.setResult(true);
				// getJSONArray throws when "orderInfoList" is missing, which also ends in a null
				// return; an empty array gives an empty list.
				JSONArray orderInfoList = json.getJSONArray("orderInfoList");
				for(int i = 0;i < orderInfoList.length();i++)
				{
					// getJSONObject throws if an element is not an object; the whole call then
					// returns null, dropping the entries already parsed.
					JSONObject orderInfo = orderInfoList.getJSONObject(i);
					RCInfo rcInfo = new RCInfo();
//					申请日期
					rcInfo.setApplyDate(orderInfo.optString("applyDate"));
//					完成日期
					rcInfo.setHandleDate(orderInfo.optString("handleDate"));
//					退换货进度
					rcInfo.setHandleProgress(orderInfo.optString("handleProgress"));
//					退货单编号
					rcInfo.setCode(orderInfo.optString("code"));
//					跟单状态
					rcInfo.setHandleStatus(orderInfo.optInt("handleStatus"));
//					订单状态
					rcInfo.setOrderStatus(orderInfo.optInt("orderStatus"));
//					跟单状态描述
					rcInfo.setHandleStatusDesc(orderInfo.optString("handleStatusDesc"));
//					退货单ID
					rcInfo.setId(orderInfo.optString("id"));
//					订单详情ID
					rcInfo.setOrderDetailId(orderInfo.optString("orderDetailId"));
//					订单ID
					rcInfo.setOrderId(orderInfo.optString("orderId"));
//					订单编号
					rcInfo.setOrderNo(orderInfo.optString("orderNo"));
//					订单状态描述
					rcInfo.setOrderStatusDesc(orderInfo.optString("orderStatusDesc"));
//					跟单类型
					rcInfo.setOrderType(orderInfo.optInt("orderType"));
//					退货凭证文件
					rcInfo.setProofImgURL(orderInfo.optString("proofImgURL"));
//					申请退货原因
					rcInfo.setRefundReason(orderInfo.optString("refundReason"));
//					备注
					rcInfo.setRemark(orderInfo.optString("remark"));
//					退款金额
					rcInfo.setTotalPrice(orderInfo.optString("totalPrice"));
//					物流状态
					rcInfo.setLogisticsStatus(orderInfo.optInt("logisticsStatus"));
					rcInfo.setApplyStatus(orderInfo.optInt("applyStatus"));
					rcInfo.setReSubmit(orderInfo.optBoolean("reSubmit"));
					rcInfo.setRefundRemark(orderInfo.optString("refundRemark"));
					
					JSONObject goodsInfoVo =  orderInfo.optJSONObject("goodsInfoVo");
					// A goods object is attached to every entry even when "goodsInfoVo" is absent,
					// with its fields left unset.
					RCGoodsInfo rcGoodsInfo = new RCGoodsInfo();
					if(goodsInfoVo != null)
					{
//						颜色
						rcGoodsInfo.setColor(goodsInfoVo.optString("color"));
//						折后价
						rcGoodsInfo.setDiscountPrice(goodsInfoVo.optString("discountPrice"));
//						商品ID
						rcGoodsInfo.setGoodsId(goodsInfoVo.optString("goodsId"));
//						商品图片路径
						rcGoodsInfo.setGoodsImgUrl(goodsInfoVo.optString("goodsImg"));
//						商品名称
						rcGoodsInfo.setGoodsName(goodsInfoVo.optString("goodsName"));
						rcGoodsInfo.setBrandName(goodsInfoVo.optString("brandName"));
//						商品编号
						rcGoodsInfo.setGoodsSn(goodsInfoVo.optString("goodsSn"));
//						尺寸
						rcGoodsInfo.setSize(goodsInfoVo.optString("size"));
//						货号
						rcGoodsInfo.setSkuCode(goodsInfoVo.optString("skuCode"));
//						总价
						rcGoodsInfo.setTotalPrice(goodsInfoVo.optString("totalPrice"));
//						原购买数量
						rcGoodsInfo.setOrginalNumber(goodsInfoVo.optInt("orginalNumber"));
//						本次购买数量
						rcGoodsInfo.setReplaceNumber(goodsInfoVo.optInt("replaceNumber"));
//						本次退货数量
						rcGoodsInfo.setReturnNumber(goodsInfoVo.optInt("returnNumber"));
						
// 				配送方式
						rcGoodsInfo.setDeliverType(goodsInfoVo.optInt("deliverType"));
					
					}
					rcInfo.setRcGoodsInfo(rcGoodsInfo);
					
					list.add(rcInfo);
				}
			}else
			{
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(json.getString(ERROR_MSG));
				responseInfo.setRetCode(json.getString(ERROR_CODE));
			}
			
			// rcListInfo is assigned at declaration, so this check always passes; finally repeats
			// the same two setters on every path.
			if(rcListInfo != null)
			{
				rcListInfo.setResponseInfo(responseInfo);
				rcListInfo.setList(list);
			}
			
			
		} catch (JSONException  e) 
		{
			e.printStackTrace();
			if(rcListInfo != null)
			{
				rcListInfo.setResponseInfo(responseInfo);
				rcListInfo.setList(list);
			}
			// The RCListInfo filled just above is discarded, so callers see null for any JSON
			// error.
			return null;
		}finally
		{
			if(rcListInfo != null)
			{
				rcListInfo.setResponseInfo(responseInfo);
				rcListInfo.setList(list);
			}
		}
		
		return rcListInfo;
		
	}
	
}
