package com.pelnetia.tsc.view.acti;

class UnsyncSetupRunnable implements Runnable {
	final GuideLimitSellListUnsyncActivity activity;
	
	UnsyncSetupRunnable(GuideLimitSellListUnsyncActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.refreshButton.setOnClickListener(new RefreshClickListener4(this));
		activity.recordList.setOnScrollListener(new LoadMoreScrollListener8(this));
		activity.recordList.setOnItemClickListener(new RecordItemClickListener(this));
		activity.recordList.setOnItemLongClickListener(new RecordItemLongClickListener(this));
	}
}
