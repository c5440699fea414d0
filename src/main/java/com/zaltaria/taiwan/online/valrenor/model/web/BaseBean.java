/*
 * Generic response envelope filled by Gson. It carries a success flag, a message, a payload of
 * type T, a next key and a page count, each with a getter and a setter.
 */
package com.zaltaria.taiwan.online.valrenor.model.web;

import com.google.gson.annotations.SerializedName;

/**
 * Response資料轉模型
 * 	Message: 回應訊息
 * 	Datas: 實際內容(ex.List<Bean>)
 * 	NextKey: 下一個id(鍵值)
 *  totalPageNum: 總頁數
 * @param <T>
 */

public class BaseBean<T> {


	@SerializedName("isSuccess")
	private boolean isSuccess;
	@SerializedName("Message")
	private String Message;
	/**
	 * Because of type erasure, Gson fills Datas as T only when it is given the full parameterized
	 * type, for example through a TypeToken. With a raw BaseBean.class, Datas holds Gson's generic
	 * map or list form.
	 */
	@SerializedName("Datas")
	private T Datas;
	@SerializedName("NextKey")
	private String NextKey;
	/**
	 * The JSON key is TotalPageNum with a capital T; a missing key leaves the value at 0.
	 */
	@SerializedName("TotalPageNum")
	private int TotalPageNum;


	public boolean isSuccess() {
		return isSuccess;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		this.Message = message;
	}

	public T getDatas() {
		return Datas;
	}

	public void setDatas(T datas) {
		Datas = datas;
	}

	public String getNextKey() {
		return NextKey;
	}

	public void setNextKey(String nextKey) {
		NextKey = nextKey;
	}

	public int getTotalPageNum() {
		return TotalPageNum;
	}

	public void setTotalPageNum(int totalPageNum) {
		TotalPageNum = totalPageNum;
	}
}
