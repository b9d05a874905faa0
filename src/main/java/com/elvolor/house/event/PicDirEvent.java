/*
 * Holds a bucket name string, set by the constructor and replaceable later through setBucket_name.
 */
package com.elvolor.house.event;

public class PicDirEvent {
	private String bucket_name;
	
	public PicDirEvent(String bucket_name){
		this.bucket_name=bucket_name;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}
}
