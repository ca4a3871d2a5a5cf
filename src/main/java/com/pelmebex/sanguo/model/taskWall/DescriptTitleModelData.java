package com.pelmebex.sanguo.model.taskWall;

/**
 * Holds a title array and a content array, both null until set. TaskWallModelData reads them when
 * its own title or description arrays are unset.
 */
public class DescriptTitleModelData {

	String[] title_array,content_array;
	public String[] getTitle() {
		return title_array;
	}
	public DescriptTitleModelData(){}
	public void setTitle(String[] title_array) {
		this.title_array = title_array;
	}
	public String[] getContent_array() {
		return content_array;
	}
	public void setContent_array(String[] content_array) {
		this.content_array = content_array;
	}
	
}
