/*
 * Fetches the withdrawal bank account list over HTTP in a single blocking call and turns the JSON
 * reply into a BankAccountListInfo. Its ResponseInfo tells callers whether the data can be used.
 * The finally block attaches a list and a ResponseInfo on every path, so the method never returns
 * null, but the list is null whenever the fetch fails.
 */
package com.valvovan.app.modulemine.impl.userAccount.bankAccountManager;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountInfo;
import com.valvovan.app.modulemine.impl.userAccount.bankAccountManager.info.BankAccountListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankAccountListFactory {

	/**
	 * JSON keys for the status flag, the message and the code of the reply.
	 */
	private String RESULT = "result";

	private String ERROR_MSG = "errorMsg";

	private String ERROR_CODE = "errorCode";
	/**
	 * get bank account
	 */
	public BankAccountListInfo getBankAccountList() {
		BankAccountListInfo bankAccountListInfo = null;
		ResponseInfo responseInfo = null;
		List<BankAccountInfo> bankList = null;

		try {
			// The body comes back as a string, so this call waits for the reply and belongs on a
			// worker thread.
			String jsonInfo = OkHttpUtil.post("https://mportal.store.example/withDraw/getWithDrawBankList.shtml","");
			JSONObject jsonBankAccountList = new JSONObject(jsonInfo);
			responseInfo = new ResponseInfo();
			bankAccountListInfo = new BankAccountListInfo();
			// If the result key is missing, getBoolean throws and control lands in the catch with
			// bankList still null. A false result copies errorMsg and errorCode; the code is
			// stored as retCode, which the activity compares against 4001.
			if (!jsonBankAccountList.getBoolean(RESULT)) {
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jsonBankAccountList.getString(ERROR_MSG));
				responseInfo.setRetCode(jsonBankAccountList.getString(ERROR_CODE));
				// finally still runs after this return and attaches the null list and this failing
				// ResponseInfo.
				return bankAccountListInfo;
			}
			responseInfo.setResult(true);
			bankList = new ArrayList<BankAccountInfo>();
			// get bank account list
			if (jsonBankAccountList.has("withDrawBankList")) {
				JSONArray bankJSONArray = jsonBankAccountList
						.getJSONArray("withDrawBankList");
				for (int i = 0; i < bankJSONArray.length(); i++) {
					BankAccountInfo bankAccountInfo = new BankAccountInfo();
					JSONObject jsObj = bankJSONArray
							.getJSONObject(i);
					// Missing keys in an entry become empty strings instead of throwing.
					bankAccountInfo.setBankAcctId(jsObj.optString(
							"bankAcctId", ""));
					bankAccountInfo.setBankAcctName(jsObj.optString(
							"bankAcctName", ""));
					bankAccountInfo.setBankAcctNo(jsObj.optString(
							"bankAcctNo", ""));
					bankAccountInfo
							.setBankName(jsObj.optString("bankName", ""));
					bankAccountInfo.setBankNameBranch(jsObj.optString(
							"bankNameBranch", ""));
					bankAccountInfo.setCityCode(jsObj.optString("cityCode",
							""));
					bankAccountInfo
							.setMobile(jsObj.optString("mobile", ""));
					bankAccountInfo.setProvinceCode(jsObj.optString(
							"provinceCode", ""));
					bankAccountInfo.setProvinceName(jsObj.optString(
							"provinceName", ""));

					bankAccountInfo.setCityName(jsObj.optString(
							"cityName", ""));
					bankList.add(bankAccountInfo);
				}
			}

			// get available withdraw money
			if (jsonBankAccountList.has("unableDrawMoney")) {
				// The unableDrawMoney value is stored through setAvilableDrawMoney.
				bankAccountListInfo.setAvilableDrawMoney(jsonBankAccountList.optDouble("unableDrawMoney"));
			}

			// get mobile
			if (jsonBankAccountList.has("mobile")) {
				bankAccountListInfo.setMobile(jsonBankAccountList.optString("mobile"));
			}


		} catch (JSONException e) {
			e.printStackTrace();
			// A parse error after the list was started discards the list and marks the reply as
			// failed. An error before that point leaves the ResponseInfo as it was built.
			if (bankList != null) {
				bankList = null;
				responseInfo.setResult(false);
			}
		} finally
		{
			// bankAccountListInfo is still null only when new JSONObject threw. A fresh failing
			// ResponseInfo is built here so callers always receive one.
			if (bankAccountListInfo == null) {
				bankAccountListInfo = new BankAccountListInfo();
				responseInfo = new ResponseInfo();
				responseInfo.setResult(false);
			}
			bankAccountListInfo.setBankList(bankList);
			bankAccountListInfo.setResponseInfo(responseInfo);
		}

		return bankAccountListInfo;
	}

}
