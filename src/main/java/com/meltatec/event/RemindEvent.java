/*
 * Mutable message carrying a product id, an isRemind on/off flag and a remindNum count; the
 * constructor sets all three, and each field has its own getter and setter.
 */
package com.meltatec.event;

public class RemindEvent {
	private boolean isRemind;
	private int productId;
	private int remindNum;
	
	public RemindEvent(boolean isRemind, int productId, int remindNum) {
		this.isRemind = isRemind;
		this.productId = productId;
		this.remindNum = remindNum;
	}
	
	public int getProductId() {
		return productId;
	}

	public int getRemindNum() {
		return remindNum;
	}
	
	public boolean isRemind() {
		return isRemind;
	}
	
	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	public void setRemind(boolean isRemind) {
		this.isRemind = isRemind;
	}
	
	public void setRemindNum(int remindNum) {
		this.remindNum = remindNum;
	}
}
