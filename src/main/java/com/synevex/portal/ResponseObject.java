/*
 * Mutable response envelope that controllers fill and then serialize to JSON. It holds a status of
 * "success" or "fail", a message and a content object. Each pack method overwrites some or all of
 * these fields and returns the same instance, so one object can be reused from call to call and
 * chained into serialization.
 */
package com.synevex.portal;

/** 
* @ClassName: ResponseObject 
* @Description: 返回对象
* 
*/
public class ResponseObject {

	private String status;
	private String message;
	private Object content;
	
	public Object getContent() {
		return content;
	}
	public void setContent(Object content) {
		this.content = content;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}	
	
	/**
	 * Sets content to true and status to success but leaves message untouched, so any message from
	 * an earlier call stays in place.
	 */
	public ResponseObject success() {
		setContent(true);
		setStatus("success");
		return this;
	}
	
	/**
	 * Clears message to an empty string so that text from an earlier failure does not carry over
	 * into a success.
	 */
	public ResponseObject successPack(Object result) {
		setMessage("");
		setContent(result);
		setStatus("success");
		return this;
	}
	
	public ResponseObject successPack(Object result, String msg) {
		setContent(result);
		setMessage(msg);
		setStatus("success");
		return this;
	}
	/**
	 * The message comes from the exception, so it is null when the exception was created without
	 * one.
	 */
	public ResponseObject failPack(Exception e) {
		setMessage(e.getMessage());
		setContent(null);
		setStatus("fail");
		return this;
	}

	public ResponseObject failPack(String errMsg) {
		setMessage(errMsg);
		setContent(null);
		setStatus("fail");
		return this;
	}
	public ResponseObject failPack(Object result,String errMsg) {
		setMessage(errMsg);
		setContent(result);
		setStatus("fail");
		return this;
	}
	public ResponseObject failPackMessage(String errMsg,Object content) {
		setMessage(errMsg);
		setContent(content);
		setStatus("fail");
		return this;
	}
	
}
