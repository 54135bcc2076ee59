package com.dalrolio.floatingwindow.loader;

class TaskWorker extends Thread {
	final TaskCounter owner;

	TaskWorker(TaskCounter parent) {
		owner = parent;
	}

	@Override
	public void run() {
		owner.running = true;
		// Loops until both counters are zero. After a sync, a counter above 1 is set to 1, so any
		// number of requests made during a pass cause exactly one more pass.
		while (owner.pendingA > 0 || owner.pendingB > 0) {
			if (owner.pendingA > 0) {
				DataLoader.syncContacts(owner.context);
				if (owner.pendingA==1)
					owner.pendingA =0;
				else
					owner.pendingA = 1;
			}
			
			if (owner.pendingB > 0) {
				DataLoader.syncIcons(owner.context);
				if (owner.pendingB==1)
					owner.pendingB =0;
				else
					owner.pendingB = 1;
			}
			
			super.run();
		}
		owner.running=false;
	}
	
}
