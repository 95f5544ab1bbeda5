/*
 * Plain holder of ten message ids, one for each day and time slot, with no logic of its own.
 */
package com.pelnetia.tsc.view.acti;

/**
 * 聊天时间标签：昨天、今天各时段（凌晨、上午、中午、下午、晚上）的首条消息id，
 * 只有这些消息显示时段标签。
 */
class TimeLabelKeys {
	int yesterdayDawnKey;
	int yesterdayMorningKey;
	int yesterdayNoonKey;
	int yesterdayAfternoonKey;
	int yesterdayEveningKey;
	int todayDawnKey;
	int todayMorningKey;
	int todayNoonKey;
	int todayAfternoonKey;
	int todayEveningKey;
}
