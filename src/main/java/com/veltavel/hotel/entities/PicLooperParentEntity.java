/*
 * Holds one list of PicLooperEntity objects, set through the constructor or setImages and returned
 * as the same reference, with no copy.
 */
package com.veltavel.hotel.entities;

import java.util.List;

public class PicLooperParentEntity {
	private List<PicLooperEntity> images;
	

	public PicLooperParentEntity() {
		super();
	}

	public PicLooperParentEntity(List<PicLooperEntity> images) {
		super();
		this.images = images;
	}

	public List<PicLooperEntity> getImages() {
		return images;
	}

	public void setImages(List<PicLooperEntity> images) {
		this.images = images;
	}

	@Override
	public String toString() {
		// Relies on the list's own toString, so a null list prints as images=null.
		return "PicLooperParentEntity{images=" + images + "}";
	}
	
	
}
