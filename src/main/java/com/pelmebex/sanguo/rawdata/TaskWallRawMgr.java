/*
 * Finds task-wall tasks by id in an array loaded from the task wall asset and kept in a
 * SoftReference.
 */
package com.pelmebex.sanguo.rawdata;

import com.pelmebex.sanguo.rawdata.common.TaskWallRaw;
import com.pelmebex.sanguo.rawdata.resourceManagerBase.AssetsFileLoader;

import java.lang.ref.SoftReference;

/**
 * 任务墙任务表
 */
public class TaskWallRawMgr {

	private static TaskWallRawMgr _instance = null;

	public static TaskWallRawMgr getInstance() {
		if (_instance == null) {
			_instance = new TaskWallRawMgr();
		}
		return _instance;
	}

	private TaskWallRawMgr() {
	}

	private SoftReference<TaskWallRaw[]> _data = null;

	/**
	 * 按任务编号查找，没有时为 null
	 */
	public TaskWallRaw getTaskWallRaw(int id) {
		TaskWallRaw[] data = _data == null ? null : _data.get();
		if (data == null) {
			data = AssetsFileLoader.getInstance().loadFromJsonFile(TaskWallRaw[].class,
					PathDefine.TASK_WALL_FILE_PATH);
			_data = new SoftReference<TaskWallRaw[]>(data);
		}
		// The load comes before the search, so even a miss costs a full parse when the cache is
		// empty; the scan returns the first entry whose id matches.
		for (TaskWallRaw raw : data) {
			if (raw.getId() == id) {
				return raw;
			}
		}
		return null;
	}
}
