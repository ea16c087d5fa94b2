/*
 * Callbacks announcing a task's start, each int status change, and its end.
 */
package com.talraria;

public interface SendTagsCallBack {

	void onTaskStarts();

	void onStatusChange(int status);

	void onTaskEnds();
}
