/*
 * Mutable message pairing a product id with an isAdd flag; the setters let a receiver change both
 * after construction.
 */
package com.meltatec.event;

public class LikeNumEvent {
	private boolean isAdd;
	private int productId;

	public LikeNumEvent(boolean isAdd, int productId) {
		this.isAdd = isAdd;
		this.productId = productId;
	}

	public int getProductId() {
		return productId;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

}
