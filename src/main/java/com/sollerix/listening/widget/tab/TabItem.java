/*
 * Serializable data for one tab; ScrollViewManager treats selected as set only when it equals 1.
 */
package com.sollerix.listening.widget.tab;

import java.io.Serializable;

public class TabItem implements Serializable {

	private static final long serialVersionUID = 7899483202593124313L;
	//孕周
	public int id;
	//对应tab的顺序
	public int tabIndex;
	//孕周选项
	public String value;
	//当前选中的孕周
	public int selected;
	
}
